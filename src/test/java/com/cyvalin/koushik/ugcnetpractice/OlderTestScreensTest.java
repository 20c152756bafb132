/*
 * Drives the app's older test screens through Robolectric, starting each one either from an intent
 * with the extras it reads or from the intent a previous screen started. Every test signs in and
 * caches one subject under MySubjects. That lets the chain run end to end: subject selection,
 * paper list, pre-test, quiz and result. Clicks go through real views and the confirm dialogs'
 * buttons. The main looper is idled or advanced so posted and delayed work runs before each
 * assertion. The private finish helper is the shared submit-and-confirm step every scoring path
 * needs before a result screen exists.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.utils.PreferenceUtil;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.cyvalin.koushik.ugcnetpractice.Tools.Dummy;
import com.cyvalin.koushik.ugcnetpractice.ui.HomeViewAttemptActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.TestMcqPapers;
import com.cyvalin.koushik.ugcnetpractice.ui.TestMcqQuizActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Set;

/** Issue 7: the older test screens, started by intent with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class OlderTestScreensTest {
    /**
     * Providers start before signing in, and the subject cache is written with commit so it is on
     * disk before any screen reads it.
     */
    @Before
    public void setUp() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        // the home screen caches the user's subjects
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putStringSet("MySubjects", Set.of("87.Computer Science")).commit();
    }

    @Test
    public void selectTestChainScoresAgainstMinimumAndTestMcqPapersShowsTheAttempt() {
        // SelectTest reads the MySubjects set written in setUp, and proceeding with it starts
        // PaperTest, the first link of the chain.
        SelectTest select = Robolectric.buildActivity(SelectTest.class).setup().get();
        select.findViewById(R.id.proceed).performClick();
        PaperTest papers = start(PaperTest.class, select);
        // Opening the first set loads it before starting the pre-test, so the looper is idled
        // before that intent is read.
        papers.findViewById(R.id.relativeLayoutsSet1).performClick();
        idle();
        PreTestActivity preTest = start(PreTestActivity.class, papers);
        // The pre-test screen shows the paper's 4 questions and a minimum of 2 marks. The quiz
        // below answers only one right, so its score of 1 falls short.
        assertEquals(List.of("4", "2"), List.of(text(preTest, R.id.totalQuestions), text(preTest, R.id.minMarks)));
        preTest.findViewById(R.id.startTestButton).performClick();
        TestMcqQuizActivity quiz = start(TestMcqQuizActivity.class, preTest);
        // c1 is the right option of the first question, and the other questions are left
        // unanswered before submitting.
        pick(quiz, 0, R.id.c1);
        finish(quiz);
        testResult result = start(testResult.class, quiz);
        assertEquals("1", text(result, R.id.tc));
        // one right answer is below the paper's minimum of 2 marks
        assertEquals(R.drawable.ic_exam_1, shadowOf(((ImageView) result.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        // with days bought, a listed set marked done under the key this chain writes shows "Retake Test"
        AppTestSupport.buy("87.Computer Science");
        // commit makes the done flag visible before TestMcqPapers is built on the next line.
        select.getSharedPreferences("MyPref", 0).edit().putBoolean(PreferenceUtil.buildPersistentKey(EMAIL, "87.Computer Science", "Question Set 02"), true).commit();
        TestMcqPapers sets = start(TestMcqPapers.class, new Intent().putExtra("SubjectName", "87.Computer Science"));
        assertTrue(visibleTexts(sets.findViewById(R.id.recyclerViewPaper)).contains("Retake Test"));
        // the set taken and the one marked are two of the subject's three tests
        assertEquals("67.0 %", ((TextRoundCornerProgressBar) sets.findViewById(R.id.practiceProgress)).getProgressText());
        // set1Attempt opens the summary of the attempt just made, labelled with the subject and
        // set name.
        sets.findViewById(R.id.set1Attempt).performClick();
        HomeViewAttemptActivity summary = start(HomeViewAttemptActivity.class, sets);
        assertTrue(visibleTexts(summary.getWindow().getDecorView()).containsAll(List.of("87.Computer Science", "Question Set 01")));
        // topOne retakes Set 01, and the idle lets the set load before the pre-test intent is
        // read.
        sets.findViewById(R.id.topOne).performClick();
        idle();
        preTest = start(PreTestActivity.class, sets);
        assertEquals("Question Set 01", preTest.getIntent().getStringExtra("PaperName"));
        // this set is offered in English and Hindi, so starting asks which
        preTest.findViewById(R.id.startTestButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The choice at position 1 of the language list is Hindi, so the started quiz intent
        // carries isHindi set to true.
        assertTrue(shadowOf(preTest).getNextStartedActivity().getBooleanExtra("isHindi", false));
    }

    @Test
    public void setsOfASubjectWithNoDaysLeftGoToPurchase() {
        // For Paper 1, which has no days left for the signed-in user, a row tap leads to Pick2
        // instead of a test, with the subject passed as subjectName.
        PaperTest papers = start(PaperTest.class, new Intent().putExtra("Subject", "0.Paper 1"));
        ((RecyclerView) papers.findViewById(R.id.recyclerViewTest)).getChildAt(0).performClick();
        assertEquals("0.Paper 1", opened(Pick2.class, papers).getStringExtra("subjectName"));
        TestMcqPapers sets = start(TestMcqPapers.class, new Intent().putExtra("SubjectName", "0.Paper 1"));
        ((RecyclerView) sets.findViewById(R.id.recyclerViewPaper)).getChildAt(0).performClick();
        assertEquals("0.Paper 1", opened(Pick2.class, sets).getStringExtra("subjectName"));
        // Unlock all leads to the same purchase screen with the same subject.
        sets.findViewById(R.id.unlockAll).performClick();
        assertEquals("0.Paper 1", opened(Pick2.class, sets).getStringExtra("subjectName"));
    }

    @Test
    public void testScreenScoresAPaperAndSwitchesToReview() {
        // Test loads its paper from the sPath extra. That paper has four questions, one tab each.
        com.cyvalin.koushik.ugcnetpractice.Test test = start(com.cyvalin.koushik.ugcnetpractice.Test.class,
                new Intent().putExtra("sPath", "gs://app-bucket.example/papers/set1.json"));
        assertEquals(4, ((TabLayout) test.findViewById(R.id.tabLayout)).getTabCount());
        // Picks on the first three questions. Going by the result below, one of the first two
        // picks is right and the other wrong.
        pick(test, 0, R.id.c1);
        pick(test, 1, R.id.c2);
        pick(test, 2, R.id.c1);
        // skip forgets the third question's wrong pick and moves on
        nextQuestion(test);
        // Two moves from index 0 reach question index 2, where skip clears the pick and advances
        // to index 3, the last tab.
        nextQuestion(test);
        test.findViewById(R.id.skip).performClick();
        assertEquals(3, ((ViewPager2) test.findViewById(R.id.testPager)).getCurrentItem());
        finish(test);
        testResult result = start(testResult.class, test);
        // The expected counts are 1 correct, 1 wrong and 2 skipped: the cleared third question
        // plus the never-answered fourth.
        assertEquals(List.of("1", "1", "2"), List.of(text(result, R.id.tc), text(result, R.id.tw), text(result, R.id.ts)));
        // After half a second the Test screen, still alive behind the result, retitles itself for
        // reviewing the answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Test Answers", text(test, R.id.title));
    }

    @Test
    public void selectTestWithNoStoredSubjectsCloses() {
        // With no cached subjects, SelectTest has nothing to offer and is already finishing once
        // setup returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().remove("MySubjects").commit();
        assertTrue(Robolectric.buildActivity(SelectTest.class).setup().get().isFinishing());
    }

    @Test
    public void firstPaperHidesItsSpinnerOnReturnAndASubjectWithoutPapersOpensNone() {
        // A controller is kept so the screen can later be paused and resumed, as happens on
        // returning from the pre-test.
        ActivityController<PaperTest> papers = Robolectric.buildActivity(PaperTest.class,
                new Intent().putExtra("Subject", "87.Computer Science")).setup();
        idle();
        papers.get().findViewById(R.id.relativeLayoutsSet1).performClick();
        idle();
        opened(PreTestActivity.class, papers.get());
        // Coming back after opening the first paper must leave the loading layout hidden.
        papers.pause().resume();
        assertEquals(View.GONE, papers.get().findViewById(R.id.loadingLayout).getVisibility());
        // Economics has no papers in the test data, so tapping its first set starts nothing, as
        // the null next activity shows.
        PaperTest empty = start(PaperTest.class, new Intent().putExtra("Subject", "1.Economics"));
        empty.findViewById(R.id.relativeLayoutsSet1).performClick();
        idle();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void testAndQuizLeftThroughBackSubmitNothingLater() {
        // One intent serves both screens. Test reads sPath, and the quiz reads sub, SubjectName
        // and a one-question paperJson with Total 1 and an empty P block.
        Intent intent = new Intent().putExtra("sPath", "gs://app-bucket.example/papers/set1.json").putExtra("sub", "0.Paper 1")
                .putExtra("SubjectName", "Set").putExtra("paperJson", "{\"Info\": {\"Total\": 1}, \"P\": {}, \"1\": {\"Q\": \"q\", \"O\": [\"x\", \"y\", \"z\", \"w\"], \"A\": \"a\"}}");
        for (Class<? extends FragmentActivity> screen : List.of(com.cyvalin.koushik.ugcnetpractice.Test.class, TestMcqQuizActivity.class)) {
            ActivityController<? extends FragmentActivity> left = Robolectric.buildActivity(screen, intent).setup();
            idle();
            // Back asks for confirmation, and the positive button leaves the screen.
            left.get().onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            left.pause().stop().destroy();
            // The clock is advanced 121 minutes after destroy so any delayed callback left behind
            // would run. None of them may start another screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
            assertNull(shadowOf(left.get()).getNextStartedActivity());
        }
    }

    @Test
    public void dummyFinishesItself() {
        Dummy dummy = Robolectric.setupActivity(Dummy.class);
        // Dummy finishes itself after a short delay, and 300 ms of looper time is enough to
        // observe it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(dummy.isFinishing());
    }

    /**
     * Taps the submit button, confirms the dialog and idles, so the result screen's intent is
     * queued for the caller to read.
     */
    private static void finish(FragmentActivity activity) {
        activity.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
