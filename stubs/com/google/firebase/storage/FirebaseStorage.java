// Stand-in for the Firebase Storage client (a file hosting service, not served here): files are kept in a map by path.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Entry point to the in-memory storage. */
public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    final Map<String, Uri> fichiers = new HashMap<>();

    /** Returns the single instance. */
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Returns the root reference. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
