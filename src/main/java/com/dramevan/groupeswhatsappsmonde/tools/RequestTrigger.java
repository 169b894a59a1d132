/*
 * Builds a Firebase Cloud Messaging request that publishes a Notif to the new_group_added topic
 * and hands it to EasyRequestMaker as a JSON POST. The outcome comes back through
 * RequestTriggerListener.
 */
package com.dramevan.groupeswhatsappsmonde.tools;

import android.content.Context;
import android.util.Log;

import com.dramevan.easyRequestMaker.EasyRequestMaker;
import com.dramevan.easyRequestMaker.MyMethods;
import com.dramevan.easyRequestMaker.PostDataModel.Header;
import com.dramevan.easyRequestMaker.callbacks.OnJsonObjectResponseListener;
import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestTrigger {
    private String TAG = RequestTrigger.class.getSimpleName();
    /**
     * The endpoint can be overridden with the fcm.url system property; otherwise the FCM send
     * endpoint is used.
     */
    private String fcmUrl = System.getProperty("fcm.url", "https://fcm.googleapis.com/fcm/send");
    private Context context;
    public RequestTrigger(Context context){
        this.context = context;
    }

    public void triggerSendNotificationTotopic(Notif notif, RequestTriggerListener listenr){
        JSONObject requestJsonObject = new JSONObject();
        JSONObject notificationObject = new JSONObject();

        try {
            // Topic addressing delivers the message to the devices subscribed to new_group_added.
            requestJsonObject.put("to", "/topics/new_group_added");
            notificationObject.put("body", notif.getBody());
            notificationObject.put("title", notif.getTitle());
            notificationObject.put("nestedObject", notif.getNestedObject());
            notificationObject.put("action1", notif.getAction1());
            notificationObject.put("action2", notif.getAction2());
            // The fields go under "data", not "notification", so the receiving service reads them
            // as strings and builds the notification itself.
            requestJsonObject.put("data", notificationObject);
            // FCM may replace a pending undelivered message that has the same collapse_key.
            requestJsonObject.put("collapse_key", "type_a");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final EasyRequestMaker requestMaker = new EasyRequestMaker();
        requestMaker.setContext(context);
        requestMaker.setMethod(MyMethods.POST);
        requestMaker.setUrl(fcmUrl);
        requestMaker.setHeader(new Header("Authorization", "key=YOUR_FCM_SERVER_KEY"));
        requestMaker.setHeader(new Header("Content-Type", "application/json"));
        requestMaker.setMediaTyp(requestJsonObject.toString(), "application/json");

        // onResult gets a JSONObject on success and the error message String on failure, so
        // callers must check the type of the result.
        requestMaker.onJsonObjectReceved(new OnJsonObjectResponseListener() {
            @Override
            public void onJsonObjetResponse(JSONObject jsonObject) throws JSONException {
                listenr.onResult(jsonObject);
            }

            @Override
            public void onUnsuccefull(String msg, String code) {
                listenr.onResult(msg);
            }
        });

        Log.i(TAG, requestMaker.getSendedParamsForLog().toString());

    }
}
