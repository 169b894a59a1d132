// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): listener for a node's children.
package com.google.firebase.database;

/** Told of each child added, changed, moved or removed; previousChildName is the key before it. */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
