package com.dramevan.easyRequestMaker.PostDataModel;

/**
 * Un Multipart correspond a un object qui peut etre envoyé dans une Requette
 * il peut etre soit un fichier(ou toute autre yppes de donnee binaire) ou une donne sous form textuelle
 */
public class Multipart {
}
