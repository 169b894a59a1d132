package com.dramevan.groupeswhatsappsmonde.data.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Une notification: titre, corps, l'objet lié (le lien du groupe) et deux codes d'action
 * de NOTIF_ACTIONS (0 pour aucune action).
 */
public class Notif {
    private String title;
    private String body;
    private Object nestedObject;
    private int action1;
    private int action2;

    /**
     * Uses the same keys as the data RequestTrigger sends.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("body", body);
            object.put("nestedObject", nestedObject);
            object.put("action1", action1);
            object.put("action2", action2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns a new Notif read from an object built by toJsonObject. Missing keys stay null or 0.
     */
    public Notif jsonToNotif(JSONObject object) {
        Notif notif = new Notif();
        notif.setTitle(object.optString("title", null));
        notif.setBody(object.optString("body", null));
        notif.setNestedObject(object.opt("nestedObject"));
        notif.setAction1(object.optInt("action1"));
        notif.setAction2(object.optInt("action2"));
        return notif;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Object getNestedObject() {
        return nestedObject;
    }

    public void setNestedObject(Object nestedObject) {
        this.nestedObject = nestedObject;
    }

    public int getAction1() {
        return action1;
    }

    public void setAction1(int action1) {
        this.action1 = action1;
    }

    public int getAction2() {
        return action2;
    }

    public void setAction2(int action2) {
        this.action2 = action2;
    }
}
