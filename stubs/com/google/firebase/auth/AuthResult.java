// Stand-in for the Firebase Auth sign-in result (a sign-in service, not served here): holds the user.
package com.google.firebase.auth;

/** Result of a sign-in. */
public class AuthResult {
    private final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    /** Returns the signed-in user. */
    public FirebaseUser getUser() {
        return user;
    }
}
