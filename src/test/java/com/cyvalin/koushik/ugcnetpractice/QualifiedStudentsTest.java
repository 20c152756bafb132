/*
 * Tests the qualified-student form and list against Firestore's QualifiedStudents collection as
 * the test providers serve it. openForm builds the form as My Account does, and records reads back
 * the signed-in user's documents by email. Each test can thus compare what the form wrote with
 * what it shows on reopening. A user keeps at most one record: the first upload creates it, and
 * every later upload, from the same or a reopened form, updates it in place.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.text;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.type;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.ui.qs.QualifyStudentActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.qs.QualityStudentFormActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 13: the qualified-student form (opened as My Account opens it) and the list. */
@RunWith(RobolectricTestRunner.class)
public class QualifiedStudentsTest {

    /**
     * Signing in supplies the EMAIL that records filters on.
     */
    @Before
    public void start() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
    }

    private static Activity openForm() {
        // An explicit intent with no extras, as My Account starts the form. The idle lets it load
        // any saved record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityStudentFormActivity.class);
        Activity form = Robolectric.buildActivity(QualityStudentFormActivity.class, intent).setup().get();
        idle();
        return form;
    }

    /**
     * Returns only documents whose email field matches the signed-in user.
     */
    private static List<DocumentSnapshot> records() {
        return FirebaseFirestore.getInstance().collection("QualifiedStudents")
                .whereEqualTo("email", AppTestSupport.EMAIL).get().getResult().getDocuments();
    }

    @Test
    public void formSavesARecordThenUpdatesThatSameRecord() {
        Activity form = openForm();
        // With no record yet, the button reads UPLOAD.
        assertEquals("UPLOAD", ((Button) form.findViewById(R.id.upload)).getText().toString());
        type(form, R.id.name, "Asha Verma");
        type(form, R.id.subject, "Computer Science");
        type(form, R.id.year, "2023");
        ((Spinner) form.findViewById(R.id.month)).setSelection(5);
        // Month position 5 is June, counting from the first month at 0. Exam and type keep their
        // spinner defaults, which are saved as UGC NET and JRF.
        form.findViewById(R.id.upload).performClick();
        idle();
        assertEquals("Details Uploaded successfully", ShadowToast.getTextOfLatestToast());
        DocumentSnapshot saved = records().get(0);
        assertEquals("UGC NET", saved.getString("exam"));
        assertEquals("JRF", saved.getString("type"));
        assertEquals("June", saved.getString("month"));
        // A timestamp is stored on create, and the later checks show that updates keep it.
        assertNotNull(saved.getTimestamp("timestamp"));
        // a second tap on the same form updates that record
        form.findViewById(R.id.upload).performClick();
        idle();
        assertEquals("Details Updated successfully", ShadowToast.getTextOfLatestToast());
        // Still one document, because the same form updates the record it created.
        assertEquals(1, records().size());

        form = openForm();
        // Reopened, the form finds the saved record, switches to UPDATE and fills its fields.
        assertEquals("UPDATE", ((Button) form.findViewById(R.id.upload)).getText().toString());
        assertEquals("Computer Science", text(form, R.id.subject));
        assertEquals("June", ((Spinner) form.findViewById(R.id.month)).getSelectedItem());
        ((Spinner) form.findViewById(R.id.exam)).setSelection(26);
        type(form, R.id.otherExamName, "Kerala SET");
        // Exam position 26 is Other, which needs otherExamName, and that name is what gets saved
        // as the exam.
        form.findViewById(R.id.upload).performClick();
        idle();
        assertEquals("Details Updated successfully", ShadowToast.getTextOfLatestToast());
        List<DocumentSnapshot> after = records();
        assertEquals(1, after.size());
        // The same document id and timestamp show the update edited the record in place.
        assertEquals(saved.getId(), after.get(0).getId());
        assertEquals("Kerala SET", after.get(0).getString("exam"));
        assertEquals(saved.getTimestamp("timestamp"), after.get(0).getTimestamp("timestamp"));

        form = openForm();
        // A stored exam not in the list reopens as Other, with the name back in the text field.
        assertEquals("Other", ((Spinner) form.findViewById(R.id.exam)).getSelectedItem());
        assertEquals("Kerala SET", text(form, R.id.otherExamName));
    }

    @Test
    public void aMissingRequiredFieldIsRefused() {
        Activity form = openForm();
        // Name is left empty. The first check refuses it with a toast before anything is sent, so
        // no idle is needed.
        type(form, R.id.subject, "Computer Science");
        type(form, R.id.year, "2023");
        form.findViewById(R.id.upload).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name, "Asha Verma");
        ((Spinner) form.findViewById(R.id.exam)).setSelection(26);
        // With exam set to Other and no exam name, the upload is refused again.
        form.findViewById(R.id.upload).performClick();
        idle();
        assertEquals("Please enter exam name", ShadowToast.getTextOfLatestToast());
        // Neither refused tap wrote a record.
        assertTrue(records().isEmpty());
    }

    @Test
    public void listShowsTheQualifiedStudentsNewestFirstAndOpensTheForm() {
        // The list loads existing records, and the idle lets the query finish.
        Activity list = Robolectric.buildActivity(QualifyStudentActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.studentRecyclerView);
        // Two records are shown, newest first. Row 0's texts are name, exam, type, subject, then
        // month with year, in that order.
        assertEquals(2, rows.getChildCount());
        assertEquals(List.of("Meera Iyer", "CSIR NET", "Assistant Professor", "Computer Science", "June 2022"),
                visibleTexts(rows.getChildAt(0)));
        assertEquals("Ravi Kumar", visibleTexts(rows.getChildAt(1)).get(0));
        // The qualify button opens the form.
        list.findViewById(R.id.qualifyButton).performClick();
        assertEquals(QualityStudentFormActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
