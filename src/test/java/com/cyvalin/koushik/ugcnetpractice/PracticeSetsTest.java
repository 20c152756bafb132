/*
 * Exercises Papers, the practice-set screen, for Paper 1 with no days left, together with the quiz
 * it starts and the result screen. It also checks what each screen writes to MyPref and to
 * Firestore. setUp builds one Papers screen through the shared papers controller, so tests can
 * pause and resume it and see state changed by later screens. Locked sets and unlock-all lead to
 * Pick2, and the toolbar menu removes the subject. The free set runs through the full
 * quiz-to-result flow, and the rating prompt depends on a launch counter stored in preferences.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.cyvalin.koushik.ugcnetpractice.ui.TestMcqQuizActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.firestore.FirebaseFirestore;

import app.quiz.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;

/** Issue 5: a subject's practice sets, the quiz, its result and the set's completion. */
@RunWith(RobolectricTestRunner.class)
public class PracticeSetsTest {
    /**
     * Kept as a controller rather than a bare activity so a test can pause and resume it after the
     * quiz, making it reread completion.
     */
    private ActivityController<Papers> papers;

    @Before
    public void setUp() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        // Paper 1 has no days left for the sample user: set 1 is free, the others are locked
        papers = Robolectric.buildActivity(Papers.class, new Intent().putExtra("SubjectName", "0.Paper 1")).setup();
        // The idle lets the set list load before the tests read its rows.
        idle();
    }

    @Test
    public void lockedSetGoesToPurchase() {
        assertTrue(visibleTexts(papers.get().findViewById(R.id.scrollView)).containsAll(java.util.List.of(
                "Question Set 01 (Free)", "Question Set 02", "Unlock all question sets")));
        RecyclerView list = papers.get().findViewById(R.id.recyclerViewPaper);
        // Set 1 is free yet row 0 carries the lock icon, so the list's first row is one of the
        // locked sets.
        assertEquals(R.drawable.ic_lock_black_24dp, drawable(list.getChildAt(0), R.id.lock));
        list.getChildAt(0).performClick();
        assertEquals("0.Paper 1", opened(Pick2.class, papers.get()).getStringExtra("subjectName"));
        papers.get().findViewById(R.id.unlockAll).performClick();
        // Unlock all also carries the subject to the purchase screen.
        assertEquals("0.Paper 1", shadowOf(papers.get()).getNextStartedActivity().getStringExtra("subjectName"));
    }

    @Test
    public void menuItemRemovesTheSubject() {
        // the home screen caches the user's subjects
        SharedPreferences prefs = papers.get().getSharedPreferences("MyPref", 0);
        prefs.edit().putStringSet("MySubjects", Set.of("0.Paper 1", "87.Computer Science")).commit();
        ((Toolbar) papers.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.removeSubject, 0);
        idle();
        assertTrue(papers.get().isFinishing());
        // Only Paper 1 is dropped from the cached set; the other subject stays.
        assertEquals(Set.of("87.Computer Science"), prefs.getStringSet("MySubjects", null));
        // The subscribedSubjects document under the user's PremiumUsers entry must be gone too.
        assertFalse(FirebaseFirestore.getInstance().document("PremiumUsers/" + AppTestSupport.EMAIL
                + "/subscribedSubjects/0.Paper 1").get().getResult().exists());
    }

    @Test
    public void freeSetIsTakenScoredAndMarkedDone() {
        // set1 is the free set, and tapping it loads the paper before the quiz starts.
        papers.get().findViewById(R.id.set1).performClick();
        idle();
        TestMcqQuizActivity quiz = start(TestMcqQuizActivity.class, papers.get());
        pick(quiz, 0, R.id.c1);                      // right
        nextQuestion(quiz);
        // left goes back one question, from index 1 to 0.
        quiz.findViewById(R.id.left).performClick();
        assertEquals(0, ((ViewPager2) quiz.findViewById(R.id.testPager)).getCurrentItem());
        nextQuestion(quiz);
        // paused, the clock and the question buttons stop until Resume
        quiz.findViewById(R.id.playPause).performClick();
        // The timer text is captured and then five seconds pass while paused. An unchanged text
        // shows the clock stopped.
        String clock = text(quiz, R.id.timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(clock, text(quiz, R.id.timer));
        assertFalse(quiz.findViewById(R.id.next).isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(quiz.findViewById(R.id.next).isEnabled());
        pick(quiz, 1, R.id.c1);                      // right, on the passage question
        page(quiz, 1).findViewById(R.id.cardView).performClick();
        // The passage card starts testPara, built here from that intent, which shows the
        // question's passage text.
        testPara passage = Robolectric.buildActivity(testPara.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertEquals("Teaching aims at learning, and learning shows as a change in behaviour.",
                text(passage, R.id.para));
        nextQuestion(quiz);
        pick(quiz, 2, R.id.c1);                      // wrong, on the maths question
        nextQuestion(quiz);
        pick(quiz, 3, R.id.c1);
        quiz.findViewById(R.id.skip).performClick(); // skipped after all
        // The first submit is cancelled with the negative button, so no result screen starts.
        quiz.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(quiz).getNextStartedActivity());
        quiz.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Expected counts: 2 right (questions 1 and 2), 1 wrong (question 3) and 1 skipped
        // (question 4, whose pick was cleared).
        testResult result = Robolectric.buildActivity(testResult.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertEquals("2", text(result, R.id.tc));
        assertEquals("1", text(result, R.id.tw));
        assertEquals("1", text(result, R.id.ts));
        // Only a few seconds of looper time pass, so the time reads as zero minutes and two second
        // digits.
        assertTrue(text(result, R.id.time).matches("Time taken : 0:\\d\\d"));
        // Three pie entries, one per outcome counted above.
        assertEquals(3, ((PieChart) result.findViewById(R.id.pieAnswer)).getData().getDataSet().getEntries().size());
        // The best-score key is the email followed directly by the subject, a space and the free
        // set's full title.
        String bestKey = AppTestSupport.EMAIL + "0.Paper 1 Question Set 01 (Free)";
        assertEquals(2, result.getSharedPreferences("MyPref", 0).getInt(bestKey, 0));
        // a lower score later keeps the best one
        Robolectric.buildActivity(testResult.class, new Intent().putExtra("score", 1).putExtra("bestKey", bestKey)).setup();
        assertEquals(2, result.getSharedPreferences("MyPref", 0).getInt(bestKey, 0));

        // Pausing and resuming make Papers reread the completion flag the result wrote.
        papers.pause().resume();
        assertEquals("Retake Test", text(papers.get(), R.id.takeRetake1));
        // one of the subject's three tests done
        assertEquals("34.0 %", ((TextRoundCornerProgressBar) papers.get().findViewById(R.id.practiceProgress)).getProgressText());
    }

    @Test
    public void digitAnswersOfAMultiAnswerQuestionAreRight() {
        // Both questions share three options and the answer 1:3, which names options 1 and 3 by
        // digit. Picking c1 is therefore right, but one right option remains.
        String q = "\"O\": [\"(A) x\", \"(B) y\", \"(C) z\"], \"A\": \"1:3\", \"E\": \"x, z\"}";
        // The paper has Total 2, an empty P block so no passage, and questions keyed "1" and "2".
        String paper = "{\"Info\": {\"Total\": 2}, \"P\": {}, \"1\": {\"Q\": \"Pick two\", " + q
                + ", \"2\": {\"Q\": \"Pick $x$ and $z$\", " + q + "}";
        TestMcqQuizActivity quiz = start(TestMcqQuizActivity.class, new Intent().putExtra("sub", "0.Paper 1")
                .putExtra("SubjectName", "Digits").putExtra("paperJson", paper));
        // the plain page and then the maths page: a right pick turns orange while one is left
        for (int i = 0; i < 2; i++) {
            pick(quiz, i, R.id.c1);
            // #ff944d is the colour a right pick takes while another right option is still
            // unpicked.
            assertEquals(Color.parseColor("#ff944d"), ((CardView) page(quiz, i).findViewById(R.id.c1)).getCardBackgroundColor().getDefaultColor());
            nextQuestion(quiz);
        }
        quiz.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // both right picks count
        assertEquals("2", text(start(testResult.class, quiz), R.id.tc));
    }

    @Test
    public void openingAfterTwentyUsesAsksForARating() {
        // The counter is set to 20 before a fresh Papers screen is built, and that launch shows
        // the rating dialog.
        papers.get().getSharedPreferences("MyPref", 0).edit().putInt("TimesSinceLastPrompt", 20).commit();
        Robolectric.buildActivity(Papers.class, new Intent().putExtra("SubjectName", "0.Paper 1")).setup();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        // Answering yes stores NeverRate and opens the app's store page.
        rate.findViewById(R.id.yes).performClick();
        assertTrue(papers.get().getSharedPreferences("MyPref", 0).getBoolean("NeverRate", false));
        // The store intent is read from the application's shadow, not from the activity's.
        assertEquals("market://details?id=com.cyvalin.koushik.ugcnetpractice",
                shadowOf(papers.get().getApplication()).getNextStartedActivity().getDataString());
    }
}
