/*
 * Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions is not served
 * by Maven Central): the callables that the app names, computed here from the Firestore
 * stand-in's data.
 */
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions instance = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return instance;
    }

    /**
     * Calls run in this process; Cloud Functions calls over HTTPS.
     */
    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
