/*
 * Checks the daily question alarm, the answer screen its buttons open, and the service that
 * handles pushed messages. fireAlarm sends the alarm's own broadcast and reads notification 1. tap
 * builds on it: it clicks an option in the notification's expanded view and starts the answer
 * screen from the recorded intent. rightOption finds the answer key by matching the notification
 * text against the DailyQuestions data.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.function.IntUnaryOperator;

import app.quiz.AlarmScheduler;

/** Issue 16: the daily question alarm, its answer buttons, and pushed messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() {
        AppTestSupport.startProviders();
        // Looked up before each test, so every check reads this application's notification
        // manager.
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fires the alarm as the host does (its PendingIntent, as IndexActivity arms it) and returns the question notification. */
    private Notification fireAlarm() throws Exception {
        PendingIntent.getBroadcast(context, 9, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE).send();
        idle();
        // Returns null if the receiver posted nothing under id 1.
        return shadowOf(notifications).getNotification(1);
    }

    @Test
    public void alarmPostsTheQuestionAndArmsTheNextAlarm() throws Exception {
        Notification n = fireAlarm();
        String question = n.extras.getString(Notification.EXTRA_TEXT);
        assertEquals(1, FirebaseFirestore.getInstance().collection("DailyQuestions").whereEqualTo("question", question).get().getResult().size());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // the alarm rings on the minute
        assertEquals(0, next.getTriggerAtMs() % 60_000);
        // The trigger time must equal what AlarmScheduler computes, and the alarm's intent must
        // target AlarmReceiver again, so each alarm arms the next.
        assertEquals((long) new AlarmScheduler().nextAlarmTime(), next.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }

    /** The right option (1-4) of the question a notification shows, from the sample data. */
    private static int rightOption(Notification n) {
        String question = n.extras.getString(Notification.EXTRA_TEXT);
        // indexOf maps A through D to 0 through 3, and adding one gives options 1 to 4; a key
        // outside ABCD gives 0.
        return "ABCD".indexOf(FirebaseFirestore.getInstance().collection("DailyQuestions").whereEqualTo("question", question)
                .get().getResult().getDocuments().get(0).getString("answer")) + 1;
    }

    /** Fires the alarm, taps option pick(right option) on the question and returns the answer screen it opens. */
    private NotificationAnswerActivity tap(IntUnaryOperator pick, int[] picked) throws Exception {
        Notification n = fireAlarm();
        picked[0] = rightOption(n);
        // picked[0] holds the right option and picked[1] the tapped one; the array hands both back
        // to the caller.
        picked[1] = pick.applyAsInt(picked[0]);
        int[] buttons = {R.id.option_1, R.id.option_2, R.id.option_3, R.id.option_4};
        // The expanded RemoteViews is inflated into a throwaway parent so its option can be
        // clicked, and buttons[picked - 1] turns an option number from 1 to 4 into an array index.
        n.bigContentView.apply(context, new FrameLayout(context)).findViewById(buttons[picked[1] - 1]).performClick();
        idle();
        // Tapping an option must cancel the question notification.
        assertNull(shadowOf(notifications).getNotification(1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NotificationAnswerActivity.class, opened).setup().get();
    }

    /**
     * Options 1 to 4 map to cards c1 to c4.
     */
    private static int cardColour(NotificationAnswerActivity a, int option) {
        int[] cards = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        return ((CardView) a.findViewById(cards[option - 1])).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void answerShowsTheRightOptionGreenAndAWrongPickRed() throws Exception {
        int green = Color.parseColor("#388e3c"), red = Color.parseColor("#ff3d00");
        int[] rightAndPick = new int[2];
        // right % 4 + 1 taps the next option and wraps 4 round to 1, so a right answer of 2 taps 3
        // and a right answer of 4 taps 1; the right card must be green and the tapped one red.
        NotificationAnswerActivity a = tap(right -> right % 4 + 1, rightAndPick);
        assertEquals(a.getIntent().getStringExtra("question"), ((TextView) a.findViewById(R.id.question)).getText().toString());
        assertEquals(green, cardColour(a, rightAndPick[0]));
        assertEquals(red, cardColour(a, rightAndPick[1]));

        // Tapping the right option shows it green, and the next option, never tapped, stays white.
        a = tap(right -> right, rightAndPick);
        assertEquals(green, cardColour(a, rightAndPick[0]));
        assertEquals(Color.WHITE, cardColour(a, rightAndPick[0] % 4 + 1));
    }

    @Test
    public void pushedMessageOpensHome() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A message with data only, and no title or body, must post no notification at id 0.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "m"), null, null));
        assertNull(shadowOf(notifications).getNotification(0));
        // With a title and a body, notification 0 must carry both and open IndexActivity when
        // tapped.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "m"), "New papers", "Two new sets"));
        Notification n = shadowOf(notifications).getNotification(0);
        assertEquals("New papers", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two new sets", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(IndexActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
