// Stand-in for a Cloud Firestore document reference: reads and writes the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(getId(), firestore.documents.get(path)));
    }

    public Task<Void> set(Object data) {
        firestore.documents.put(path, FirebaseFirestore.encode(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = firestore.documents.get(path);
        if (data == null) return Tasks.forException(new FirebaseFirestoreException("No document to update: " + path));
        firestore.documents.put(path, FirebaseFirestore.withField(data, field, value));
        return Tasks.forResult(null);
    }
}
