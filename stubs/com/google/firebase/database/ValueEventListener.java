// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): listener for a node's value.
package com.google.firebase.database;

/** Told of a node's data once when added, then on each change. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
