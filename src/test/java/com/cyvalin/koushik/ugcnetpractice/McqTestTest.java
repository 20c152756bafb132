/*
 * Drives the MCQ screens end to end under Robolectric. Each test signs in against the local
 * providers, then starts activities either from real clicks or from the intents the previous
 * screen recorded. It then checks the views and the stored data those screens leave behind. The
 * long test carries its state through one run: the home spinner, the set list, the instructions,
 * the exam, the result, back to the set list, and on to the saved-attempt review, so its steps
 * must keep that order. The other tests start a single screen from a hand-built intent or from
 * seeded data.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.cyvalin.koushik.ugcnetpractice.ui.HomeViewAttemptActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.ViewAttemptActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.ExamActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.SubjectSetsMcq;
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.TestMcqSetInstruction;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.quiz.PaperAdapter;
import app.utils.FileHelper;

/** Issue 6: MCQ tests, from the home screen's test button to the review of an attempt, and a subject's sets. */
@RunWith(RobolectricTestRunner.class)
public class McqTestTest {
    /**
     * Runs before every test, so each one starts with the providers up and a user signed in; the
     * tests read and write their data through these.
     */
    @Before
    public void setUp() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
    }

    @Test
    public void testTakenInHindiIsScoredSummarisedAndReviewed() {
        IndexActivity home = startApp();
        home.findViewById(R.id.test_button).performClick();
        idle();
        // A string set keeps no fixed order, so the subject's spinner index is looked up by its
        // name in the saved set rather than written as a number.
        List<String> mySubjects = new ArrayList<>(home.getSharedPreferences("MyPref", 0).getStringSet("MySubjects", null));
        ((PowerSpinnerView) home.findViewById(R.id.paperSpinner)).selectItemByIndex(mySubjects.indexOf("87.Computer Science"));
        home.findViewById(R.id.proceed).performClick();
        // The proceed click only records the next intent; the sets screen is then built from it,
        // so the subject extra arrives exactly as the app sends it.
        Intent toSets = shadowOf(home).getNextStartedActivity();
        assertEquals("87.Computer Science", toSets.getStringExtra("subjectName"));
        // setup() takes the screen through create, start and resume; the controller is kept so the
        // test can pause and resume the screen later and see it refresh.
        ActivityController<SubjectSetsMcq> sets = Robolectric.buildActivity(SubjectSetsMcq.class, toSets).setup();
        idle();
        sets.get().findViewById(R.id.topOne).performClick();
        idle();
        TestMcqSetInstruction instructions = start(TestMcqSetInstruction.class, sets.get());
        assertEquals("8", text(instructions, R.id.totalMarks));
        // The start click opens a language chooser, and position 1 is the Hindi choice this test
        // takes; the Hindi question text checked once the exam opens shows that it took effect.
        instructions.findViewById(R.id.startTestButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ActivityController<ExamActivity> examScreen = Robolectric.buildActivity(ExamActivity.class,
                opened(ExamActivity.class, instructions)).setup();
        ExamActivity exam = examScreen.get();
        idle();
        assertTrue(visibleTexts(exam.findViewById(R.id.testPager)).contains("शिक्षण का कौन सा स्तर पहले आता है?"));
        pick(exam, 0, R.id.a);
        nextQuestion(exam);
        // Going left from the second question must land on index 0, after which the test steps
        // forward again.
        exam.findViewById(R.id.left).performClick();
        assertEquals(0, ((ViewPager2) exam.findViewById(R.id.testPager)).getCurrentItem());
        nextQuestion(exam);
        // paused, the clock and the question buttons stop until Resume
        exam.findViewById(R.id.playPause).performClick();
        String clock = text(exam, R.id.timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(clock, text(exam, R.id.timer));
        assertFalse(exam.findViewById(R.id.next).isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exam.findViewById(R.id.next).isEnabled());
        pick(exam, 1, R.id.a);
        nextQuestion(exam);
        pick(exam, 2, R.id.a);                       // the maths question: wrong
        nextQuestion(exam);
        exam.findViewById(R.id.skip).performClick(); // the last one stays unanswered
        // back on the first question, made anew, its pick still shows
        ((TabLayout) exam.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Selecting the first tab makes the pager rebuild that page, and the half-second idle lets
        // the change finish before option a is read for the picked-option colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Color.parseColor("#BBDEFB"), ((ColorDrawable) page(exam, 0).findViewById(R.id.a).getBackground()).getColor());
        // The negative button of the submit dialog must cancel, so no screen is started; only the
        // second submit, with the positive button, ends the test.
        exam.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(exam).getNextStartedActivity());
        exam.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        testResult result = start(testResult.class, exam);
        // Correct, wrong and skipped read 2, 1 and 1: the first two questions were answered with
        // a, the third was wrong and the fourth was skipped.
        assertEquals(List.of("2", "1", "1"), List.of(text(result, R.id.tc), text(result, R.id.tw), text(result, R.id.ts)));
        // back on the test, its answers show: the first question's explanation
        examScreen.pause().resume();
        // The half-second idle lets the pager rebuild its page before the explanation text is
        // searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Test Answers", text(exam, R.id.title));
        assertTrue(visibleTexts(exam.findViewById(R.id.testPager)).contains("The memory level comes first."));

        // Resuming the sets screen makes it reload, so the first set now offers a retake and the
        // progress bar shows the stored practice figure.
        sets.pause().resume();
        assertEquals("Retake Test", text(sets.get(), R.id.takeRetake1));
        assertEquals("34.0 %", ((TextRoundCornerProgressBar) sets.get().findViewById(R.id.practiceProgress)).getProgressText());
        sets.get().findViewById(R.id.set1Attempt).performClick();
        HomeViewAttemptActivity summary = start(HomeViewAttemptActivity.class, sets.get());
        assertEquals(List.of("2", "1", "1"), List.of(text(summary, R.id.correct), text(summary, R.id.incorrect), text(summary, R.id.skip)));
        // Each share is the count over the four questions: 2 of 4 gives 50.0%, and 1 of 4 gives
        // 25.0%.
        assertEquals(List.of("50.0%", "25.0%", "25.0%"), List.of(text(summary, R.id.correctP), text(summary, R.id.incorrectP), text(summary, R.id.skipP)));
        // The pattern allows zero minutes and two seconds digits, which holds while the recorded
        // time of the attempt stays under a minute.
        assertTrue(text(summary, R.id.timeTaken).matches("Time taken: 0:\\d\\d"));
        summary.findViewById(R.id.viewButton).performClick();
        ViewAttemptActivity review = start(ViewAttemptActivity.class, summary);
        assertTrue(visibleTexts(review.findViewById(R.id.testPager)).contains("शिक्षण का कौन सा स्तर पहले आता है?"));
        review.findViewById(R.id.next).performClick();
        review.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Two next clicks and the idle bring the review to index 2, the wrongly answered maths
        // question, where both markers i1 and i2 must show.
        View wrong = page(review, 2);
        assertTrue(wrong.findViewById(R.id.i1).isShown() && wrong.findViewById(R.id.i2).isShown());
    }

    @Test
    public void reviewMarksADigitAnswerKeyAndShowsQuestionsMissingTheirHindiText() {
        // A three-question paper in the form the review reads: Info.Total, a P block, and per
        // question Q, an optional QH Hindi text, four options O, the key A and the user's answer
        // UA. The first key is the digit "2" against the user's letter "b", and the other two have
        // no QH although the review is asked for Hindi.
        String paper = "{\"Info\":{\"Total\":3},\"P\":{},"
                + "\"1\":{\"Q\":\"$1+1$\",\"QH\":\"$1+1$\",\"O\":[\"1\",\"2\",\"3\",\"4\"],\"A\":\"2\",\"UA\":\"b\"},"
                + "\"2\":{\"Q\":\"Plain\",\"O\":[\"w\",\"x\",\"y\",\"z\"],\"A\":\"a\"},"
                + "\"3\":{\"Q\":\"$x$\",\"O\":[\"w\",\"x\",\"y\",\"z\"],\"A\":\"a\"}}";
        ViewAttemptActivity review = start(ViewAttemptActivity.class, new Intent().putExtra("paperJson", paper)
                .putExtra("sub", "87.Computer Science").putExtra("SubjectName", "Question Set 01").putExtra("lang", "Hindi"));
        // The first page must count the letter answer b as matching the digit key and put the
        // correct drawable in i2.
        assertEquals(R.drawable.correct, drawable(page(review, 0), R.id.i2));
        review.findViewById(R.id.next).performClick();
        review.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, ((ViewPager2) review.findViewById(R.id.testPager)).getCurrentItem());
        // Page 2 has neither QH nor UA, and its explanation view must still show.
        assertTrue(page(review, 2).findViewById(R.id.exp).isShown());
    }

    @Test
    public void aRecycledSetRowShowsOnlyItsOwnAttemptLink() throws InterruptedException {
        // Seeds a third set for the subject so the list holds a row the Set 02 holder can be
        // rebound to.
        FirebaseFirestore.getInstance().document("Subjects/87.Computer Science/Papers/Question Set 03")
                .set(Map.of("Path", "gs://app-bucket.example/papers/set1.json", "tmcq", "4", "lang", "English"));
        // An attempt file named by the subject and the set name, joined with no separator, marks
        // Set 02 as attempted; Set 03 has no such file.
        FileHelper.writeAttemptFile(RuntimeEnvironment.getApplication(), "87.Computer ScienceQuestion Set 02", "{}");
        SubjectSetsMcq sets = start(SubjectSetsMcq.class, new Intent().putExtra("subjectName", "87.Computer Science"));
        RecyclerView list = list(sets, R.id.recyclerViewPaper);
        PaperAdapter.PaperHolder holder = (PaperAdapter.PaperHolder) list.getChildViewHolder(row(list, "Question Set 02"));
        assertTrue(holder.attemptText.isShown());
        ((PaperAdapter) list.getAdapter()).onBindViewHolder(holder, 1); // the row reused for Question Set 03
        assertEquals("Question Set 03", holder.paperTitle.getText().toString());
        // Binding must hide the attempt link for a set with no attempt; otherwise a reused holder
        // would keep the link of the row it showed before.
        assertFalse(holder.attemptText.isShown());
    }

    @Test
    public void setsOfASubjectWithNoDaysLeftOfferPurchaseAndTheMenuUnsubscribes() {
        // For this user, "0.Paper 1" has no days left, so its rows and its unlock button lead to
        // purchase instead of a test.
        SubjectSetsMcq sets = start(SubjectSetsMcq.class, new Intent().putExtra("subjectName", "0.Paper 1"));
        ((RecyclerView) sets.findViewById(R.id.recyclerViewPaper)).getChildAt(0).performClick();
        // A tap on the first row must open Pick2 with the subject name, and so must the unlock-all
        // button after it.
        assertEquals("0.Paper 1", opened(Pick2.class, sets).getStringExtra("subjectName"));
        sets.findViewById(R.id.unlockAll).performClick();
        assertEquals("0.Paper 1", opened(Pick2.class, sets).getStringExtra("subjectName"));
        ((Toolbar) sets.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.removeSubject, 0);
        idle();
        // The remove-subject menu item must finish the screen and delete the user's subscription
        // document for the subject.
        assertTrue(sets.isFinishing());
        assertFalse(FirebaseFirestore.getInstance().document("PremiumUsers/" + AppTestSupport.EMAIL
                + "/subscribedSubjects/0.Paper 1").get().getResult().exists());
    }

    @Test
    public void aSetOnlyInEnglishStartsWithoutAskingTheLanguage() {
        // Buying the subject first lets its sets open.
        AppTestSupport.buy("87.Computer Science");
        SubjectSetsMcq sets = start(SubjectSetsMcq.class, new Intent().putExtra("subjectName", "87.Computer Science"));
        ((RecyclerView) sets.findViewById(R.id.recyclerViewPaper)).getChildAt(0).performClick(); // Question Set 02
        idle();
        TestMcqSetInstruction instructions = start(TestMcqSetInstruction.class, sets);
        // With English as the set's only language, the start click opens the exam directly, with
        // no language dialog.
        instructions.findViewById(R.id.startTestButton).performClick();
        Intent exam = opened(ExamActivity.class, instructions);
        assertEquals("Question Set 02", exam.getStringExtra("paperName"));
        // Because the default here is true, this passes only when the exam intent carries isHindi
        // set to false, not when the extra is missing.
        assertFalse(exam.getBooleanExtra("isHindi", true));
    }
}
