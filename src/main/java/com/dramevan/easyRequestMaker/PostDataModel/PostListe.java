package com.dramevan.easyRequestMaker.PostDataModel;

import java.util.ArrayList;

/**
 * il s'agit d'une liste de post qui peuvent etre envoyé au serveur
 */
public class PostListe extends ArrayList<Post> {
}
