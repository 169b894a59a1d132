// Stand-in for the Firebase Cloud Messaging service base class (a push service, not served here): empty callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the service that receives push messages. */
public class FirebaseMessagingService extends Service {

    /** Called when a message arrives. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the device token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
