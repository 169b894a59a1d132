// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): its exception type.
package com.google.firebase.database;

/** A database error as an exception. */
public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
