// Stand-in for the Firebase Auth client (a sign-in service, not served here): anonymous sign-in succeeds at once.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Signs in anonymously with a locally made user id. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser user;

    /** Returns the single instance. */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Returns a completed task holding an anonymous user (the same one on later calls). */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (user == null) {
            user = new FirebaseUser(UUID.randomUUID().toString(), true);
        }
        return Tasks.forResult(new AuthResult(user));
    }

    /** Returns the signed-in user, or null before sign-in. */
    public synchronized FirebaseUser getCurrentUser() {
        return user;
    }
}
