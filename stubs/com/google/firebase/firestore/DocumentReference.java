/*
 * Stand-in for Firestore's DocumentReference (see FirebaseFirestore). set() takes a map or an
 * object, whose getters and public fields become the fields; a Date is stored as a Timestamp and
 * a null @ServerTimestamp field as the time of the write. update() fails with NOT_FOUND on a
 * document that does not exist, as Firestore's does.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(store, path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (store) {
            Map<String, Object> fields = store.documents.get(path);
            return Tasks.forResult(new DocumentSnapshot(store, path,
                    fields == null ? null : new LinkedHashMap<>(fields)));
        }
    }

    public Task<Void> set(Object data) {
        Map<String, Object> fields = toFields(data);
        synchronized (store) {
            store.documents.put(path, fields);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        synchronized (store) {
            Map<String, Object> fields = store.documents.get(path);
            if (fields == null)
                return Tasks.forException(new FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: " + path));
            // Keys are taken literally here, so "a.b" becomes a top-level field, while Firestore's
            // update reads dots as a path into nested maps.
            fields.putAll(toFields(data));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (store) {
            store.documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet())
                fields.put(e.getKey(), toValue(e.getValue()));
            return fields;
        }
        // Every non-static declared field is written here, private ones without getters too, and a
        // getter with no field is not, whereas Firestore maps public getters and public fields.
        for (Class<?> c = data.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || fields.containsKey(f.getName()))
                    continue;
                Object value = read(data, f);
                if (value == null && (f.isAnnotationPresent(ServerTimestamp.class) || getterMarked(c, f)))
                    value = Timestamp.now();
                fields.put(f.getName(), toValue(value));
            }
        }
        return fields;
    }

    private static Object read(Object data, Field f) {
        String name = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
        for (String getter : new String[]{"get" + name, "is" + name}) {
            try {
                Method m = data.getClass().getMethod(getter);
                return m.invoke(data);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        try {
            f.setAccessible(true);
            return f.get(data);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean getterMarked(Class<?> c, Field f) {
        String name = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
        try {
            return c.getMethod("get" + name).isAnnotationPresent(ServerTimestamp.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static Object toValue(Object value) {
        if (value instanceof Date)
            return new Timestamp((Date) value);
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Map)
            return toFields(value);
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value)
                list.add(toValue(item));
            return list;
        }
        return value;
    }
}
