/*
 * Stand-in for Firestore's Query (see FirebaseFirestore): equality filters, one ordering and a
 * limit over the documents of one collection. Without an ordering, documents come in id order.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction {ASCENDING, DESCENDING}

    final FirebaseFirestore store;
    final String path;
    private final List<Object[]> filters;
    private final String orderField;
    private final Direction direction;
    private final long limit;

    Query(FirebaseFirestore store, String path, List<Object[]> filters, String orderField,
          Direction direction, long limit) {
        this.store = store;
        this.path = path;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(store, path, more, orderField, direction, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(store, path, filters, field, direction, limit);
    }

    /**
     * Unchecked here, where 0 gives no documents; Firestore throws IllegalArgumentException for a
     * limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(store, path, filters, orderField, direction, limit);
    }

    /**
     * Any filter and ordering mix works here; Firestore fails queries that need a missing
     * composite index.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        String prefix = path + "/";
        synchronized (store) {
            for (Map.Entry<String, Map<String, Object>> doc : store.documents.entrySet()) {
                String key = doc.getKey();
                if (!key.startsWith(prefix) || key.indexOf('/', prefix.length()) >= 0)
                    continue;
                if (matches(doc.getValue()) && (orderField == null || doc.getValue().get(orderField) != null))
                    found.add(new QueryDocumentSnapshot(store, key, doc.getValue()));
            }
        }
        if (orderField != null) {
            // Values of different types throw ClassCastException here, unlike Firestore, which
            // orders values by a fixed ranking of types.
            Comparator<QueryDocumentSnapshot> order = (a, b) -> compare(a.get(orderField), b.get(orderField));
            Collections.sort(found, direction == Direction.DESCENDING ? order.reversed() : order);
        }
        if (found.size() > limit)
            found = new ArrayList<>(found.subList(0, (int) limit));
        return Tasks.forResult(new QuerySnapshot(found));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] filter : filters) {
            if (!same(fields.get((String) filter[0]), filter[1]))
                return false;
        }
        return true;
    }

    static boolean same(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number)
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        return Objects.equals(stored, wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }
}
