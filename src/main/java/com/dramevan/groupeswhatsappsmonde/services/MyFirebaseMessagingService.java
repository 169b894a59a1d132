package com.dramevan.groupeswhatsappsmonde.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;
import com.dramevan.groupeswhatsappsmonde.visuals.activities.NotificationsViewerActi;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "reotemessage");
        Log.i(TAG, "reotemessage: "+remoteMessage.toString());
        Log.i(TAG, "title: "+remoteMessage.getData().get("title"));
        Log.i(TAG, "body: "+remoteMessage.getData().get("body"));
        Log.i(TAG, "nestedobject: "+remoteMessage.getData().get("nestedObject"));
        Log.i(TAG, "action1: "+remoteMessage.getData().get("action1"));
        Log.i(TAG, "action2: "+remoteMessage.getData().get("action2"));

        Log.i(TAG, "From: " + remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());

            scheduleJob();

        }

        sendNotification(remoteMessage);
    }

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message body received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        Notif notif = new Notif();
        notif.setTitle(remoteMessage.getData().get("title"));
        notif.setBody(remoteMessage.getData().get("body"));
        // FCM delivers data values as strings, so action1 and action2 are parsed here. A missing
        // or non-numeric value ends the parsing, so that action and any after it stay 0, no action.
        try {
            notif.setAction1( Integer.valueOf(remoteMessage.getData().get("action1")));
            notif.setAction2(  Integer.valueOf(remoteMessage.getData().get("action2")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        notif.setNestedObject(remoteMessage.getData().get("nestedObject"));

        Intent intent = new Intent(this, NotificationsViewerActi.class);
        // The whole Notif travels to the viewer as a JSON string under the "notif" extra.
        intent.putExtra("notif", notif.toJsonObject().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this PendingIntent usable for a single tap only; FLAG_UPDATE_CURRENT
        // puts this message's extras into a PendingIntent that is still waiting for its tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title is always the app name. The notification text is the message title, and the
        // body is only seen in the viewer.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_app_icone)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(notif.getTitle())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel with an existing id does not make a second channel, so doing it
            // on every message is harmless.
            NotificationChannel channel  = new NotificationChannel(channelId,
                    "Groupe whatsapp",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The id is always 0, so each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
