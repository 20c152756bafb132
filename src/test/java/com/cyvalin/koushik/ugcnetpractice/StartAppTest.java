/*
 * Starts the app as a launcher would, signed in and signed out, and checks what the first screen
 * shows and what startup leaves behind: the saved subject set in MyPref, a scheduled alarm and an
 * instanceID on the user's PremiumUsers document. A third test walks the drawer's rate, share and
 * about items, and then the home screen's back handling.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The app's start, as a launcher starts it, for the signed-in sample user. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Also the README's start command: prints what the first screen shows. */
    @Test
    public void signedInStartShowsHomeWithTheUsersSubjects() {
        // Providers, then sign-in, then start: the app must find a signed-in user when it starts.
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        IndexActivity activity = AppTestSupport.startApp();

        List<String> shown = AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
        System.out.println("First screen: " + shown);
        assertTrue(shown.contains("Computer Science"));
        assertTrue(shown.contains("Paper 1"));
        // each bottom-bar item shows its word
        assertTrue(shown.containsAll(List.of("Home", "Subjects", "Notes", "Previous cut-offs", "Plans")));

        // The stored set keeps each subject's prefixed key, such as 87.Computer Science, while the
        // screen shows only the name.
        assertEquals(new HashSet<>(Arrays.asList("87.Computer Science", "0.Paper 1")),
                activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getStringSet("MySubjects", null));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Startup schedules an alarm; only that one exists is checked, not its time.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // The result is read at once, so startup must already have written an instanceID for the
        // signed-in email.
        assertNotNull(FirebaseFirestore.getInstance().document("PremiumUsers/" + AppTestSupport.EMAIL).get()
                .getResult().getString("instanceID"));
    }

    /** Also the README's signed-out start command: prints what Register shows. */
    @Test
    public void signedOutStartGoesToRegister() {
        AppTestSupport.startProviders();
        // Only create runs, so the test can check that the activity finished before any later
        // lifecycle step.
        ActivityController<IndexActivity> start = Robolectric.buildActivity(IndexActivity.class).create();
        // An activity that finishes in onCreate goes no further on a phone.
        assertTrue(start.get().isFinishing());
        // Register is built from the Intent that IndexActivity started while finishing.
        Register register = AppTestSupport.start(Register.class, start.get());
        System.out.println("First screen: " + AppTestSupport.visibleTexts(register.getWindow().getDecorView()));
    }

    @Test
    public void drawerItemsNavigateRateAndShareAndBackNeedsTwoPresses() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        IndexActivity activity = AppTestSupport.startApp();
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser, so the shared text sits in the wrapped Intent's
        // EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("play.google.com/store/apps/details?id="));

        drawer.getMenu().performIdentifierAction(R.id.aboutFragment, 0);
        AppTestSupport.idle();
        assertEquals(R.id.aboutFragment,
                Navigation.findNavController(activity, R.id.fragNavHost).getCurrentDestination().getId());
        // Back from About returns to the home destination instead of leaving the app.
        activity.onBackPressed();
        AppTestSupport.idle();
        assertEquals(R.id.homeFragment,
                Navigation.findNavController(activity, R.id.fragNavHost).getCurrentDestination().getId());

        // At home, the first back only shows a toast; the second, with no time passing in between,
        // finishes the activity.
        activity.onBackPressed();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
