/*
 * Handles a broadcast by dismissing the notification with id 1 and then opening
 * NotificationAnswerActivity. The question, the four options, the answer and the picked option are
 * copied from the broadcast's extras into the new Intent.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationButtonListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);


       Intent answerIntent=new Intent(context,NotificationAnswerActivity.class);
       answerIntent.putExtra("answer",intent.getStringExtra("answer"));
            // The picked option is read from the key "Option" and passed on under "option", the
            // key NotificationAnswerActivity reads; -1 stands for no option.
            answerIntent.putExtra("option",intent.getIntExtra("Option",-1));
            answerIntent.putExtra("answerText",intent.getStringExtra("answerText"));
            answerIntent.putExtra("question",intent.getStringExtra("question"));
            answerIntent.putExtra("a",intent.getStringExtra("a"));
            answerIntent.putExtra("b",intent.getStringExtra("b"));
            answerIntent.putExtra("c",intent.getStringExtra("c"));
            answerIntent.putExtra("d",intent.getStringExtra("d"));
            // NEW_TASK is needed because the activity is started from a receiver's Context rather
            // than from an activity.
            answerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(answerIntent);

    }
}
