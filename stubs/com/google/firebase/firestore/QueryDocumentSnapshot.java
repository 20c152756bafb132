/*
 * Stand-in for Firestore's QueryDocumentSnapshot (see FirebaseFirestore): a document that a
 * query found, so it always exists.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(FirebaseFirestore store, String path, Map<String, Object> fields) {
        super(store, path, fields);
    }
}
