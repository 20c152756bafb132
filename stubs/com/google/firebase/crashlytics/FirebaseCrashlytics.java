/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics is served, but it starts only with the
 * Firebase project's configuration, as FirebaseMessaging's stand-in explains, and its reports
 * would have no server to go to): custom keys are kept for the running app.
 */
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private final Map<String, String> keys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Keys only stay in this map and reach no report, while Crashlytics attaches them to crash
     * reports.
     */
    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }
}
