/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not served by Maven
 * Central): a small document store held in memory. It starts from stubs/data/firestore.json, a
 * map of document paths ("Subjects/Maths/Papers/Set 01") to their fields, afresh each time the
 * app starts. Results arrive through Tasks, on the main thread, as Firestore delivers them.
 */
package com.google.firebase.firestore;

import com.google.firebase.StubData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    /** Document path -> fields. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore() {
        try {
            JSONObject data = new JSONObject(StubData.read("firestore.json"));
            for (Iterator<String> paths = data.keys(); paths.hasNext(); ) {
                String path = paths.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = (Map<String, Object>) StubData.fromJson(data.get(path));
                documents.put(path, fields);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/firestore.json", e);
        }
    }

    public static FirebaseFirestore getInstance() {
        return StubData.instance(FirebaseFirestore.class, FirebaseFirestore::new);
    }

    /**
     * No path check here; Firestore throws IllegalArgumentException when a collection path has an
     * even segment count or a document path an odd one.
     */
    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }
}
