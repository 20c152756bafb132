package com.cyvalin.koushik.ugcnetpractice;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationButtonListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification posted with id 1 is dismissed.
        notificationManager.cancel((int)1);


       Intent c=new Intent(context,NotificationAnswerActivity.class);
       c.putExtra("answer",intent.getStringExtra("answer"));
            // The sender must use the key "Option" with a capital O. The value is forwarded as
            // "option", which is the key NotificationAnswerActivity reads. A missing value arrives
            // as -1.
            c.putExtra("option",intent.getIntExtra("Option",-1));
            c.putExtra("answerText",intent.getStringExtra("answerText"));
            c.putExtra("question",intent.getStringExtra("question"));
            c.putExtra("a",intent.getStringExtra("a"));
            c.putExtra("b",intent.getStringExtra("b"));
            c.putExtra("c",intent.getStringExtra("c"));
            c.putExtra("d",intent.getStringExtra("d"));
            // NEW_TASK is required because a receiver's context is not an activity.
            c.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(c);

    }
}
