/*
 * Drives MyFirebaseMessagingService with three data messages in a row on one service instance and
 * inspects what it posts. After the first message it checks the channel, a title equal to the app
 * name, the message title shown as text, and a tap intent to NotificationsViewerActi whose notif
 * extra holds the message as Notif JSON. The later steps read only the first posted notification
 * again, which must now carry the newest message.
 */
package com.dramevan.groupeswhatsappsmonde.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dramevan.groupeswhatsappsmonde.R;
import com.dramevan.groupeswhatsappsmonde.data.objects.Notif;
import com.dramevan.groupeswhatsappsmonde.visuals.activities.NotificationsViewerActi;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void onMessageReceived() throws Exception {
        MyFirebaseMessagingService s = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("title", "Nouveau groupe");
        data.put("body", "Coureurs de Douala");
        data.put("nestedObject", "https://chat.whatsapp.com/xyz");
        // Data values are strings. The actions must come back as the ints 100 and 200 after the
        // round trip through the extra's JSON.
        data.put("action1", "100");
        data.put("action2", "200");
        s.onMessageReceived(new RemoteMessage.Builder("/topics/new_group_added").setData(data).build());

        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> ns = shadowOf(nm).getAllNotifications();
        assertEquals(1, ns.size());
        Notification n = ns.get(0);
        assertEquals(s.getString(R.string.default_notification_channel_id), n.getChannelId());
        // The notification's title is the app name; the message's own title is shown as its text.
        assertEquals(s.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Nouveau groupe", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one wrapped inside the notification's PendingIntent.
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationsViewerActi.class.getName(), i.getComponent().getClassName());
        // jsonToNotif is an instance method, so a throwaway Notif is created to call it.
        Notif notif = new Notif().jsonToNotif(new JSONObject(i.getStringExtra("notif")));
        assertEquals("Nouveau groupe", notif.getTitle());
        assertEquals("Coureurs de Douala", notif.getBody());
        assertEquals("https://chat.whatsapp.com/xyz", notif.getNestedObject());
        assertEquals(100, notif.getAction1());
        assertEquals(200, notif.getAction2());

        // A second push before the first notification is tapped: the tap opens the second one.
        data.put("title", "Mise à jour");
        data.put("action1", "300");
        s.onMessageReceived(new RemoteMessage.Builder("/topics/update").setData(data).build());
        // Still index 0: that first entry must now hold the second message's data.
        n = shadowOf(nm).getAllNotifications().get(0);
        notif = new Notif().jsonToNotif(new JSONObject(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notif")));
        assertEquals("Mise à jour", notif.getTitle());
        assertEquals(300, notif.getAction1());

        // A push without actions, as a notification-only message, still notifies, with no action.
        data.remove("action1");
        // With both keys gone, optInt in jsonToNotif falls back to 0, which Notif uses to mean no
        // action.
        data.remove("action2");
        s.onMessageReceived(new RemoteMessage.Builder("/topics/new_group_added").setData(data).build());
        n = shadowOf(nm).getAllNotifications().get(0);
        notif = new Notif().jsonToNotif(new JSONObject(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notif")));
        assertEquals(0, notif.getAction1());
        assertEquals(0, notif.getAction2());
    }
}
