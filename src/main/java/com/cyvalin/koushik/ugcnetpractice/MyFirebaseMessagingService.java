/*
 * Turns an incoming Firebase Cloud Messaging message into a system notification that opens
 * IndexActivity when tapped. Only messages that carry a notification payload are shown, and that
 * payload's title and body become the notification text. On Android O and later the "Default"
 * channel is created before posting. Every notification uses id 0, so a new message replaces the
 * one already shown.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Logs the "message" entry of the data payload, which is null when that key is absent.
        Log.d("msg", "onMessageReceived: "+remoteMessage.getData().get("message"));
        // A data-only message has no notification title or text to show.
        if (remoteMessage.getNotification() == null) return;

        Intent intent=new Intent(this, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;

        // FLAG_IMMUTABLE exists only from API level M, so older devices take the other branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_MUTABLE);
        }



        NotificationCompat.Builder nb=new NotificationCompat.Builder(this,"Default")
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(remoteMessage.getNotification().getTitle())
                                .setContentText(remoteMessage.getNotification().getBody())
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent);

        NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every message.
            NotificationChannel channel=new NotificationChannel("Default","Default channel", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }

        // A fixed id of 0 means each post overwrites the previous notification rather than
        // stacking.
        notificationManager.notify(0,nb.build());


    }
}
