package com.dramevan.easyRequestMaker.smart_transformers;

import android.util.Log;

import com.dramevan.easyRequestMaker.PostDataModel.Post;
import com.dramevan.easyRequestMaker.PostDataModel.PostListe;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * cette classe est sensé simplifié la transformation de json en
 * objets
 *
 */
public final class MyTransformers {
    /**
     * Log tag taken from the simple class name, so it follows renames of the class.
     */
    private static String TAG = MyTransformers.class.getSimpleName();
    public static PostListe jsonToPostlist(final JSONObject object){
        PostListe postListe = new PostListe();
        // A null object is only logged and gives the empty list; otherwise each key becomes a Post.
        if(object == null){
            Log.e(TAG, " a null json object vcan not be transform to postList ");
        }else {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                postListe.add(new Post(key, object.opt(key)));
            }
        }
        return postListe;
    }
}
