/*
 * Robolectric tests of the home screen, each starting from AppTestSupport's fresh setup. They
 * cover the sample user's subject cards and where a card leads, the two ways to add a subject and
 * the documents they write, and the pack button on the plans page. Each test acts through real
 * clicks and checks the next screen by the intent recorded for it.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.iwgang.countdownview.CountdownView;

import java.time.Duration;
import java.util.List;

/** Issue 4: the home screen's subject cards, countdown and the two ways to add a subject. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test starts with the providers, the email server and an
        // empty snackbar queue.
        AppTestSupport.startProviders();
    }

    @Test
    public void subjectCardOpensItsSetsAndCountdownRuns() {
        AppTestSupport.signIn();
        IndexActivity home = AppTestSupport.startApp();
        View page = home.findViewById(R.id.fragNavHost);
        assertTrue(visibleTexts(page).containsAll(List.of("UGC NET exam in", "Paper 1", "Computer Science")));
        // A positive remaining time shows that the exam date lies ahead and that the countdown was
        // given it.
        assertTrue(((CountdownView) home.findViewById(R.id.count_down_view)).getRemainTime() > 0);

        RecyclerView cards = home.findViewById(R.id.myPapers);
        // Child 1 is the second card, the subject that the intent names as 87.Computer Science.
        cards.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Papers.class.getName(), next.getComponent().getClassName());
        // Papers reads the subject under "SubjectName", while Pick2 below reads it under
        // "subjectName"; the case of the key differs between the two screens.
        assertEquals("87.Computer Science", next.getStringExtra("SubjectName"));
        // she has bought nothing: the sets beyond the free one lead to the purchase
        Papers sets = AppTestSupport.start(Papers.class, next);
        ((RecyclerView) sets.findViewById(R.id.recyclerViewPaper)).getChildAt(0).performClick();
        assertEquals("87.Computer Science", AppTestSupport.opened(Pick2.class, sets).getStringExtra("subjectName"));
    }

    @Test
    public void subjectsAddedFromPickerAndListShowOnHome() throws InterruptedException {
        // A second sample user, whose home screen is where the newly added subjects must appear.
        AppTestSupport.signIn("ravi@example.com", "ravi1234");
        IndexActivity home = AppTestSupport.startApp();
        home.findViewById(R.id.addButton_1).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the picker dialog is Paper 1, and choosing it writes the user's
        // subscribedSubjects document 0.Paper 1, which the check below reads.
        choices.performItemClick(null, 0, 0);
        idle();
        assertTrue(visibleTexts(home.findViewById(R.id.fragNavHost)).contains("Paper 1"));
        assertTrue(FirebaseFirestore.getInstance().document(
                "PremiumUsers/ravi@example.com/subscribedSubjects/0.Paper 1").get().getResult().exists());

        home.findViewById(R.id.addButton).performClick();
        idle();
        ListView list = home.findViewById(R.id.subjectListView);
        ((EditText) home.findViewById(R.id.searchBar)).setText("POLI");
        // Filtering happens after the text changes, so the test waits for the list to narrow to
        // one row; the upper-case query still matches the mixed-case name.
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("2.Political Science"), visibleTexts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Builds AddSubjectActivity by hand from the intent that the list click recorded, as the
        // system would start it.
        AddSubjectActivity add = Robolectric.buildActivity(AddSubjectActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(visibleTexts(add.getWindow().getDecorView()).contains("Political Science"));
        add.findViewById(R.id.addSubject).performClick();
        idle();
        assertTrue(add.isFinishing());
        // After going back, the home page must list both subjects: the first from the picker and
        // the second from the list.
        home.onBackPressed();
        idle();
        assertTrue(visibleTexts(home.findViewById(R.id.fragNavHost)).containsAll(List.of("Paper 1", "Political Science")));
    }

    @Test
    public void plansShowTheirPictureAndThePackButtonOpensPurchase() throws InterruptedException {
        AppTestSupport.signIn();
        // Gives the sample user a year of Paper 1, which decides the purchase screen's first
        // choice below.
        AppTestSupport.buy("0.Paper 1");
        IndexActivity app = AppTestSupport.fromDrawer(R.id.subscriptionFragment);
        View pack = app.findViewById(R.id.pPack);
        // The picture arrives from the Storage stand-in's server; Picasso hands it over after a delay.
        for (int i = 0; i < 100 && pack.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(View.VISIBLE, app.findViewById(R.id.sPlans).getVisibility());
        pack.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Pick2.class.getName(), next.getComponent().getClassName());
        assertEquals("0.Paper 1", next.getStringExtra("subjectName"));
        // she has Paper 1: the purchase starts on the first subject it offers
        Pick2 pick = AppTestSupport.start(Pick2.class, next);
        assertEquals("1.Economics", ((Spinner) pick.findViewById(R.id.subject_spinner_1)).getSelectedItem());
    }
}
