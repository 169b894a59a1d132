// Stand-in for the Firebase Auth user (a sign-in service, not served here): a uid and an anonymous flag.
package com.google.firebase.auth;

/** A signed-in user. */
public class FirebaseUser {
    private final String uid;
    private final boolean anonymous;

    public FirebaseUser(String uid, boolean anonymous) {
        this.uid = uid;
        this.anonymous = anonymous;
    }

    /** Returns the user id. */
    public String getUid() {
        return uid;
    }

    /** Tells whether the user signed in anonymously. */
    public boolean isAnonymous() {
        return anonymous;
    }
}
