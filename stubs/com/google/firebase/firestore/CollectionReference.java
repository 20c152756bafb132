/*
 * Stand-in for Firestore's CollectionReference (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore store, String path) {
        super(store, path, new ArrayList<>(), null, Direction.ASCENDING, Long.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(store, path + "/" + id);
    }

    /** A document with a new random id. */
    public DocumentReference document() {
        // Ids here are 20 hex characters; Firestore's automatic ids mix letters of both cases with
        // digits.
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference doc = document();
        return doc.set(data).continueWith(task -> doc);
    }
}
