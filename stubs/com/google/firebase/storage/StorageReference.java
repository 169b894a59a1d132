// Stand-in for a Firebase Storage reference (a file hosting service, not served here): a path in the in-memory storage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A path in the storage. */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** Returns the reference for a child path, joined with '/'. */
    public StorageReference child(String name) {
        return new StorageReference(storage, path.isEmpty() ? name : path + "/" + name);
    }

    /** Stores the file under this path; the upload succeeds at once. */
    public UploadTask putFile(Uri file) {
        synchronized (storage.fichiers) {
            storage.fichiers.put(path, file);
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    /** Returns "stub-storage://" + path, or fails when nothing was stored here. */
    public Task<Uri> getDownloadUrl() {
        synchronized (storage.fichiers) {
            if (!storage.fichiers.containsKey(path)) {
                return Tasks.forException(new IllegalStateException("Nothing stored at " + path));
            }
        }
        return Tasks.forResult(Uri.parse("stub-storage://" + path));
    }
}
