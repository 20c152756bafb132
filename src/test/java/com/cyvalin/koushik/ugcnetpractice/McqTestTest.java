package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvalin.koushik.ugcnetpractice.ui.HomeViewAttemptActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.ViewAttemptActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.ExamActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.SubjectSetsMcq;
import com.cyvalin.koushik.ugcnetpractice.ui.tMcq.TestMcqSetInstruction;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 6: an MCQ test from the home screen's test button to the review of its attempt. */
@RunWith(RobolectricTestRunner.class)
public class McqTestTest {
    @Test
    public void testTakenInHindiIsScoredSummarisedAndReviewed() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        home.findViewById(R.id.test_button).performClick();
        idle();
        List<String> mySubjects = new ArrayList<>(home.getSharedPreferences("MyPref", 0).getStringSet("MySubjects", null));
        ((PowerSpinnerView) home.findViewById(R.id.paperSpinner)).selectItemByIndex(mySubjects.indexOf("87.Computer Science"));
        home.findViewById(R.id.proceed).performClick();
        Intent toSets = shadowOf(home).getNextStartedActivity();
        assertEquals("87.Computer Science", toSets.getStringExtra("subjectName"));
        ActivityController<SubjectSetsMcq> sets = Robolectric.buildActivity(SubjectSetsMcq.class, toSets).setup();
        idle();
        sets.get().findViewById(R.id.topOne).performClick();
        idle();
        TestMcqSetInstruction instructions = start(TestMcqSetInstruction.class, sets.get());
        assertEquals("8", text(instructions, R.id.totalMarks));
        instructions.findViewById(R.id.startTestButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ExamActivity exam = start(ExamActivity.class, instructions);
        assertTrue(visibleTexts(exam.findViewById(R.id.testPager)).contains("शिक्षण का कौन सा स्तर पहले आता है?"));
        pick(exam, 0, R.id.a);
        next(exam);
        pick(exam, 1, R.id.a);
        next(exam);
        pick(exam, 2, R.id.a);                       // the maths question: wrong
        next(exam);
        exam.findViewById(R.id.skip).performClick(); // the last one stays unanswered
        exam.findViewById(R.id.button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        testResult result = start(testResult.class, exam);
        assertEquals(List.of("2", "1", "1"), List.of(text(result, R.id.tc), text(result, R.id.tw), text(result, R.id.ts)));

        sets.pause().resume();
        assertEquals("Retake Test", text(sets.get(), R.id.takeRetake1));
        sets.get().findViewById(R.id.set1Attempt).performClick();
        HomeViewAttemptActivity summary = start(HomeViewAttemptActivity.class, sets.get());
        assertEquals(List.of("2", "1", "1"), List.of(text(summary, R.id.correct), text(summary, R.id.incorrect), text(summary, R.id.skip)));
        summary.findViewById(R.id.viewButton).performClick();
        ViewAttemptActivity review = start(ViewAttemptActivity.class, summary);
        assertTrue(visibleTexts(review.findViewById(R.id.testPager)).contains("शिक्षण का कौन सा स्तर पहले आता है?"));
        review.findViewById(R.id.next).performClick();
        review.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View wrong = review.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        assertTrue(wrong.findViewById(R.id.i1).isShown() && wrong.findViewById(R.id.i2).isShown());
    }

    private static <T extends Activity> T start(Class<T> cls, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void pick(ExamActivity exam, int index, int option) {
        exam.getSupportFragmentManager().findFragmentByTag("f" + index).requireView().findViewById(option).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void next(ExamActivity exam) {
        exam.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
