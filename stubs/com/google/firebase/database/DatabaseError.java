// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): a failed read, never raised in-process.
package com.google.firebase.database;

/** Why a listener was cancelled. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** Returns the error as an exception. */
    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
