/*
 * Exercises the mock-exam flow: buying a pass, taking an exam, saving and resuming it, running out
 * the clock, and the results and answer screens that follow. The helpers click a dialog's positive
 * button, answer a question by tab, and read the three answer counters as one string. Each helper
 * idles the main looper so posted work has run before the asserts. The time-up test also wipes the
 * screens' static fields, to show that results and answers are rebuilt from their intents alone.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cyvalin.koushik.ugcnetpractice.AppTestSupport;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

    @Before
    public void signIn() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
    }

    /**
     * Acts on the dialog shown last, so it must be called right after the step that opens that
     * dialog; the idle lets the click handler's work run.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks an option of the shown question, or marks it for review, on question tab [tab]. */
    private static void answer(InMockTest exam, int tab, int view) {
        ((TabLayout) exam.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        exam.findViewById(view).performClick();
        idle();
    }

    /**
     * Joins the attempted, not attempted and review counts with spaces, so a fresh fifty-question
     * exam reads "0 50 0".
     */
    private static String counts(Activity exam) {
        return text(exam, R.id.attempted_count_text) + " " + text(exam, R.id.not_attempted_count_text)
                + " " + text(exam, R.id.review_count_text);
    }

    @Test
    public void passIsShownAndItsPurchaseIsNotPaid() {
        InformationActivity pass = start(InformationActivity.class, new Intent().putExtra("mock_id", "MT-ECO-01"));
        assertEquals("[MT-ECO-01 Exam Pass, Asha Verma, Economics, Any time before 31/03/2099, "
                + "Purchase the Pass now for just ₹199]", visibleTexts(pass.findViewById(android.R.id.content)).toString());
        // Clicking purchase with no payment made must leave the loading card hidden and start no
        // screen.
        pass.findViewById(R.id.purchase).performClick();
        idle();
        assertEquals(View.GONE, pass.findViewById(R.id.loading_card).getVisibility());
        assertNull(shadowOf(pass).getNextStartedActivity());

        // Calling the payment callback directly stands for a completed payment, and it must open
        // PreMock for the same mock.
        pass.onPaymentSuccess("pay_test_0001");
        assertEquals("MT-ECO-01", opened(PreMock.class, pass).getStringExtra("mock_id"));
    }

    @Test
    public void savedExamResumesWithItsAnswersLanguageAndTime() {
        PreMock preMock = start(PreMock.class, new Intent().putExtra("mock_id", "MT-CS-01"));
        preMock.findViewById(R.id.start_button).performClick();
        Intent examIntent = opened(InMockTest.class, preMock);
        InMockTest exam = start(InMockTest.class, examIntent);
        // Starting the exam shows the language chooser first, as the latest dialog.
        Dialog chooser = ShadowDialog.getLatestDialog();
        // this mock has no Hindi paper 2
        assertEquals(View.GONE, chooser.findViewById(R.id.paper2_hindi).getVisibility());
        chooser.findViewById(R.id.paper1_hindi).performClick();
        clickPositive();
        assertEquals("प्रश्न 1", text(exam, R.id.question_tv));
        assertEquals("0 50 0", counts(exam));
        answer(exam, 0, R.id.a_card);
        answer(exam, 1, R.id.a_card);
        answer(exam, 2, R.id.later_card);
        // Answering questions 0 and 1 and marking question 2 for review moves the counts from 0,
        // 50, 0 to 2, 47, 1.
        assertEquals("2 47 1", counts(exam));
        // an answered question marked, then unmarked, counts as answered again
        answer(exam, 1, R.id.later_card);
        answer(exam, 1, R.id.later_card);
        assertEquals("2 47 1", counts(exam));
        // Ten seconds of looper time move the clock from 240 minutes to 239, and the saved exam
        // must keep that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String timeLeft = text(exam, R.id.time);
        // Saving must finish the screen, and the same intent then starts it again.
        exam.findViewById(R.id.saveBtn).performClick();
        assertTrue(exam.isFinishing());

        InMockTest again = start(InMockTest.class, examIntent);
        // The latest dialog is still the first chooser, so the resumed exam keeps its language
        // without asking again.
        assertEquals(chooser, ShadowDialog.getLatestDialog());
        assertEquals("प्रश्न 1", text(again, R.id.question_tv));
        assertEquals("2 47 1", counts(again));
        assertTrue(timeLeft.startsWith("239 Minutes"));
        assertEquals(timeLeft, text(again, R.id.time));
    }

    @Test
    public void timeUpSubmitsAndResultsScoreRankOnceAndShowAnswers() throws IllegalAccessException {
        // Built with the testID extra directly, skipping PreMock; the controller is kept for the
        // pause and resume below.
        ActivityController<InMockTest> controller =
                Robolectric.buildActivity(InMockTest.class, new Intent().putExtra("testID", "MT-CS-01")).setup();
        idle();
        InMockTest exam = controller.get();
        // Accepts the language chooser as the exam opens.
        clickPositive();
        answer(exam, 0, R.id.a_card);
        answer(exam, 1, R.id.b_card);
        exam.findViewById(R.id.paper_2_btn).performClick();
        idle();
        answer(exam, 0, R.id.d_card);
        // the clock runs on after the app was in the background
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(240));

        Intent resultsIntent = opened(ResultsActivity.class, exam);
        ResultsActivity results = start(ResultsActivity.class, resultsIntent);
        // Paper 1's two right answers give 4; paper 2's one wrong answer gives 0 and puts one mark
        // on its wrong bar.
        assertEquals("4", text(results, R.id.score_paper_1));
        assertEquals("0", text(results, R.id.score_paper_2));
        // score_time reads 240, the full 240 minutes that ran.
        assertEquals("240", text(results, R.id.score_time));
        assertEquals(4, ((NumberProgressBar) results.findViewById(R.id.correct_paper_1_progress)).getProgress());
        assertEquals(1, ((NumberProgressBar) results.findViewById(R.id.wrong_paper_2_progress)).getProgress());
        assertEquals("87.Computer Science and Applications", text(results, R.id.subject_spinner_cutoff));
        // With a 66.0% cutoff, two right of 150 is 1.333%, shown as 1.33%, and 66.00 less 1.33
        // leaves 64.67.
        assertEquals("66.0%", text(results, R.id.cutoff_jrf_tv));
        // two right of 150, with two decimals
        assertEquals(List.of("Your percentage is 1.33%", "Less by 64.67%"), List.of(text(results, R.id.perc_label), text(results, R.id.your_perc_jrf_tv)));
        // the marks go to the ranking once
        DocumentSnapshot submitted = FirebaseFirestore.getInstance().collection("MockUsers")
                .document(AppTestSupport.EMAIL).collection("History").document("MT-CS-01").get().getResult();
        // The user's History document for this mock must hold the marks as the string "4".
        assertEquals("4", submitted.getString("marks"));
        Dialog notice = ShadowDialog.getLatestDialog();
        // Opening the results again from the same intent must hide the rank card and show no new
        // dialog, which shows the marks are sent only once.
        ResultsActivity reopened = start(ResultsActivity.class, resultsIntent);
        assertEquals(View.GONE, reopened.findViewById(R.id.rank_card).getVisibility());
        assertEquals(notice, ShadowDialog.getLatestDialog());

        results.findViewById(R.id.show_answers_btn).performClick();
        Intent answersIntent = opened(Answers.class, results);
        Answers answers = start(Answers.class, answersIntent);
        ViewPager pager = answers.findViewById(R.id.view_pager);
        // Paper 2's tab is at pager index 1.
        assertEquals("Paper 2", pager.getAdapter().getPageTitle(1));
        assertEquals("1. Question 1\nYour answer: A · Right answer: A",
                visibleTexts(pager.getChildAt(0)).get(0));

        // the system ends the app in the background, then brings back the answers and the results
        clearStatics(Answers.class);
        clearStatics(ResultsActivity.class);
        // With the statics empty, both screens must rebuild their content from the same intents
        // alone.
        pager = start(Answers.class, answersIntent).findViewById(R.id.view_pager);
        assertEquals("1. Question 1\nYour answer: A · Right answer: A",
                visibleTexts(pager.getChildAt(0)).get(0));
        assertEquals("4", text(start(ResultsActivity.class, resultsIntent), R.id.score_paper_1));
    }

    /** What a new process holds in the screen's static fields: nothing. */
    private static void clearStatics(Class<?> screen) throws IllegalAccessException {
        // Only static, non-final reference fields are cleared: Field.set throws on a static final
        // field, and null cannot be stored in a primitive field.
        for (Field field : screen.getDeclaredFields())
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
    }
}
