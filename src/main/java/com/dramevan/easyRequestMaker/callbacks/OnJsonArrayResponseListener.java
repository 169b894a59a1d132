package com.dramevan.easyRequestMaker.callbacks;

import org.json.JSONArray;

/**
 * cette callBack est appelée lorsque l'application recois une reponse sous
 * form d'un tableau json (JsonArray)
 *
 */
public interface OnJsonArrayResponseListener {
    /**
     * appellé lorsqu'une reponse dont le coeur est un tableau de json(JsonArray) est recue
     * @param array
     */
    void onJonArrayResponse(JSONArray array);

    /**
     * appellé lorsque l'operaton reseau a echoué si on peut obtenir un code erreur et un message d'erreur
     * alors les designators d'erreur sont envoyés , sinon tous sont a null
     * @param message_error
     * @param code_frror
     */
    void onUnsuccefull(String message_error, String code_frror);
}
