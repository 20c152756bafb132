/*
 * Stand-in for Firestore's DocumentSnapshot (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final FirebaseFirestore store;
    private final String path;
    private final Map<String, Object> fields;

    DocumentSnapshot(FirebaseFirestore store, String path, Map<String, Object> fields) {
        this.store = store;
        this.path = path;
        this.fields = fields;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return fields != null;
    }

    /**
     * Returns the map given at construction with no copy, so for a query's documents edits reach
     * the store; Firestore's gives a new map.
     */
    public Map<String, Object> getData() {
        return fields;
    }

    public boolean contains(String field) {
        return fields != null && fields.containsKey(field);
    }

    public Object get(String field) {
        return fields == null ? null : fields.get(field);
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }
}
