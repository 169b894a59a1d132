// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): a place in the in-process database.
package com.google.firebase.database;

import java.util.Arrays;

/** A node of the database, to read or write. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path, 0);
    }

    /** Returns the reference to a node below this one; path may hold '/'. */
    public DatabaseReference child(String path) {
        String[] more = FirebaseDatabase.split(path);
        String[] all = Arrays.copyOf(this.path, this.path.length + more.length);
        System.arraycopy(more, 0, all, this.path.length, more.length);
        return new DatabaseReference(database, all);
    }

    /** Stores value here (beans through their getters); null removes the node. */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
