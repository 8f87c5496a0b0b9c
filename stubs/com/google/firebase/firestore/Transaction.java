// Stand-in for a Cloud Firestore transaction: writes are staged and applied together on commit.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class Transaction {
    private final FirebaseFirestore firestore;
    private final Map<String, Map<String, Object>> staged = new HashMap<>();
    private String missing;

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public interface Function<T> {
        T apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    /**
     * Reads see this transaction's own staged writes; real Firestore instead throws when a read
     * follows a write.
     */
    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return new DocumentSnapshot(current(ref.getPath()));
    }

    public Transaction set(DocumentReference ref, Object data) {
        staged.put(ref.getPath(), FirebaseFirestore.encode(data));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value) {
        Map<String, Object> data = current(ref.getPath());
        if (data == null) missing = ref.getPath();
        else staged.put(ref.getPath(), FirebaseFirestore.withField(data, field, value));
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        if (missing != null) throw new FirebaseFirestoreException("No document to update: " + missing);
        firestore.documents.putAll(staged);
    }

    private Map<String, Object> current(String path) {
        return staged.containsKey(path) ? staged.get(path) : firestore.documents.get(path);
    }
}
