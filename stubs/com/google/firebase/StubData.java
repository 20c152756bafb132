/*
 * Part of the Firebase stand-ins (Firebase is not served by Maven Central): finds the stand-in
 * servers' data under stubs/data (or the folder in the system property "stubs.data"), reads its
 * JSON, and keeps each service's instance for one start of the app, so that each start sees the
 * data as shipped.
 */
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;

import com.google.firebase.storage.FirebaseStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Supplier;

public final class StubData {
    private static final Map<Class<?>, Object> instances = new HashMap<>();
    private static Application startedBy;

    private StubData() {
    }

    public static File file(String name) {
        return new File(System.getProperty("stubs.data", "stubs/data"), name);
    }

    public static String read(String name) {
        try {
            return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + file(name), e);
        }
    }

    /**
     * The service's one instance for the running application; a new application is a fresh
     * start of the app, which gets new instances, made by make.
     */
    public static synchronized <T> T instance(Class<T> service, Supplier<T> make) {
        Application app = ActivityThread.currentApplication();
        // A different application object than last time clears every kept service, so each one is
        // rebuilt from the shipped data.
        if (app != startedBy) {
            instances.clear();
            startedBy = app;
        }
        Object instance = instances.get(service);
        if (instance == null) {
            instance = make.get();
            instances.put(service, instance);
        }
        return service.cast(instance);
    }

    /**
     * JSON to the types Firebase hands out: whole numbers as Long, objects as maps, arrays as
     * lists, {"$timestamp": "2026-01-31T10:00:00Z"} as a Timestamp, and
     * {"$downloadUrl": "gs://bucket/path"} as that Storage file's download URL (on this machine).
     */
    public static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.length() == 1 && object.has("$timestamp"))
                return new Timestamp(parseDate(object.optString("$timestamp")));
            if (object.length() == 1 && object.has("$downloadUrl"))
                return FirebaseStorage.getInstance().getReferenceFromUrl(object.optString("$downloadUrl"))
                        .getDownloadUrl().getResult().toString();
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                list.add(fromJson(array.opt(i)));
            return list;
        }
        // org.json gives small whole numbers as Integer, and widening them matches Firestore,
        // which hands integers out as Long.
        if (value instanceof Integer)
            return ((Integer) value).longValue();
        if (value == JSONObject.NULL)
            return null;
        return value;
    }

    private static java.util.Date parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Fractional seconds or a numeric offset in place of Z fail to parse and throw.
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad $timestamp " + text, e);
        }
    }
}
