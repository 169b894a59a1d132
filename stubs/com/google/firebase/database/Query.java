// Stand-in for the Firebase Realtime Database client (not served here; its server can't be had): a read of a node of the in-process database.
package com.google.firebase.database;

/** A node to listen to, seen whole or, with a limit, by its last children only. */
public class Query {
    final FirebaseDatabase database;
    final String[] path;
    private final int limit;

    Query(FirebaseDatabase database, String[] path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    /** Gives the data now, then again on each change at or below this node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, limit, listener, null);
        return listener;
    }

    /** Gives each child now as added, then the children added, changed or removed. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, limit, null, listener);
        return listener;
    }

    /** Stops the listener's events for this node. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Stops the child listener's events for this node. */
    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Returns a query that sees only the last n children by key. */
    public Query limitToLast(int n) {
        return new Query(database, path, n);
    }
}
