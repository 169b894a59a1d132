// Stand-in for the Firebase Cloud Messaging client (a push service, not served here): remembers topic subscriptions.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the subscribed topics. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** Returns the single instance. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Does nothing: there is no token to make. */
    public void setAutoInitEnabled(boolean enabled) {
    }

    /** Records the topic; the task succeeds at once. */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** Stand-in helper: the topics subscribed so far, in order. */
    public Set<String> getTopics() {
        return topics;
    }
}
