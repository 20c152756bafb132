/*
 * Stand-in for Firebase Cloud Messaging's service (see FirebaseMessaging): the host delivers a
 * pushed message by calling onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Has no onNewToken, unlike Firebase's service, so no token reaches a subclass.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
