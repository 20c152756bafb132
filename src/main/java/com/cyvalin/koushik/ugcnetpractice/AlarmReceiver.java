/*
 * Re-arms the alarm for AlarmScheduler's next time before any other work, so a failed fetch
 * doesn't break the chain. goAsync then keeps the broadcast open while Firestore reads the whole
 * collection. One document, picked at random, becomes a custom notification whose four option
 * buttons each broadcast to NotificationButtonListener. Every button's intent carries the
 * question, answer, answer text and all four options, and differs only in its Option number.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;
import java.util.Random;

import app.quiz.AlarmScheduler;

/**
 * Fired by the alarm that IndexActivity arms: arms the next one, then posts one question from the
 * DailyQuestions collection as notification 1, with a button per option that hands the pick to
 * NotificationButtonListener.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Same request code and intent as IndexActivity's, so this replaces any pending alarm.
        PendingIntent next = PendingIntent.getBroadcast(context, 9, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC_WAKEUP, new AlarmScheduler().nextAlarmTime(), next);

        // finish must run on every path; the listener calls it whether or not the read succeeded.
        PendingResult pending = goAsync();
        FirebaseFirestore.getInstance().collection("DailyQuestions").get().addOnCompleteListener(task -> {
            // A failed read or an empty collection posts nothing; the next alarm is already set.
            if (task.isSuccessful() && !task.getResult().isEmpty()) {
                List<DocumentSnapshot> questions = task.getResult().getDocuments();
                // nextInt(size) gives 0 to size - 1, so with 5 documents any index from 0 to 4 is
                // equally likely.
                postQuestion(context, questions.get(new Random().nextInt(questions.size())));
            }
            pending.finish();
        });
    }

    private void postQuestion(Context context, DocumentSnapshot q) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_question);
        views.setTextViewText(R.id.question, q.getString("question"));
        // Button i shows option field options[i]: a, b, c or d.
        int[] buttons = {R.id.option_1, R.id.option_2, R.id.option_3, R.id.option_4};
        String[] options = {"a", "b", "c", "d"};
        for (int i = 0; i < 4; i++) {
            Intent pick = new Intent(context, NotificationButtonListener.class);
            pick.putExtra("answer", q.getString("answer"));
            // 1-based: the button showing option b sends 2.
            pick.putExtra("Option", i + 1);
            pick.putExtra("answerText", q.getString("answerText"));
            pick.putExtra("question", q.getString("question"));
            for (String option : options)
                pick.putExtra(option, q.getString(option));
            views.setTextViewText(buttons[i], q.getString(options[i]));
            // One request code per option, so the four buttons keep their own extras.
            views.setOnClickPendingIntent(buttons[i], PendingIntent.getBroadcast(context, i + 1, pick,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one whose id already exists updates it, so
        // this leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT));
        // DecoratedCustomViewStyle keeps the system header around the custom expanded layout;
        // setAutoCancel removes the notification when its body is tapped.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "Default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.daily_question))
                .setContentText(q.getString("question"))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomBigContentView(views)
                .setAutoCancel(true);
        // NotificationButtonListener cancels id 1 when an option is tapped.
        notificationManager.notify(1, nb.build());
    }
}
