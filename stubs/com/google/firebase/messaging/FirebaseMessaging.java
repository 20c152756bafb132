/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is served, but it starts only with the
 * Firebase project's google-services values and the component registrations of the library
 * manifests, which a build without a manifest merger lacks, and its server is out of reach here):
 * topic subscriptions are kept for the running app and always succeed.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new TreeSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Takes any name and delivers nothing; Firebase's rejects invalid topic names with
     * IllegalArgumentException.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
