package com.cyvalin.koushik.ugcnetpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The app's start, as a launcher starts it, for the signed-in sample user. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Also the README's start command: prints what the first screen shows. */
    @Test
    public void signedInStartShowsHomeWithTheUsersSubjects() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
        AppTestSupport.idle();

        List<String> shown = AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
        System.out.println("First screen: " + shown);
        assertTrue(shown.contains("Computer Science"));
        assertTrue(shown.contains("Paper 1"));

        assertEquals(new HashSet<>(Arrays.asList("87.Computer Science", "0.Paper 1")),
                activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getStringSet("MySubjects", null));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNotNull(FirebaseFirestore.getInstance().document("PremiumUsers/" + AppTestSupport.EMAIL).get()
                .getResult().getString("instanceID"));
    }
}
