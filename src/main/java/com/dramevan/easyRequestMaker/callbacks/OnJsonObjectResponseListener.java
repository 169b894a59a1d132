package com.dramevan.easyRequestMaker.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cette callBack est appelée lorsque l'application recois une reponse sous
 * form d'un object json (Jsonobject)
 *
 */
public interface OnJsonObjectResponseListener {
    /**
     * appellé lorsqu'une reponse dont le coeur est un object de json(JsonObject) est recue
     * @param object
     */
    void onJsonObjetResponse(JSONObject object) throws JSONException;

    /**
     * appellé lorsque l'operaton reseau a echoué si on peut obtenir un code erreur et un message d'erreur
     * alors les designators d'erreur sont envoyés , sinon tous sont a null
     * @param message_error
     * @param code_frror
     */
    void onUnsuccefull(String message_error, String code_frror);
}
