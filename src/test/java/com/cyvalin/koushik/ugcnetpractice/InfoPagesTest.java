/*
 * Robolectric tests of the information pages and of the question report dialog, with the sample
 * user signed in. Each page test adds a fragment to a bare AppCompatActivity, clicks its controls
 * and checks the toasts, stored Firestore documents, started intents or loaded URLs that result.
 * The cutoff tests pick spinner items by index through fetch.
 */
package com.cyvalin.koushik.ugcnetpractice;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.idle;
import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.fragment.AboutFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.ContactUsFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.DemoFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.FaqFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.FeedbackFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.PrevCutoffFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.PrivacyPolicyFragment;
import com.cyvalin.koushik.ugcnetpractice.fragment.TermsFragment;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.quiz.ReportDialog;

/** Issue 12: the information pages, hosted as the drawer hosts them, and ReportDialog. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * The host activity to which each fragment is added; it is rebuilt before every test.
     */
    private AppCompatActivity activity;

    @Before
    public void start() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup runs onCreate, since the fragments' AppCompat and
        // Material views need it when they inflate.
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
    }

    private View host(Fragment fragment) {
        // commitNow adds the fragment synchronously, so its view exists by the time requireView is
        // called; idle then runs what its start-up posted.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.requireView();
    }

    private void fetch(View page, int category) {
        ((PowerSpinnerView) page.findViewById(R.id.subjectSpinner)).selectItemByIndex(0);
        ((PowerSpinnerView) page.findViewById(R.id.categorySpinner)).selectItemByIndex(category);
        page.findViewById(R.id.getCutoff).performClick();
        // idle lets the fetch's result listener fill the table before the caller reads it.
        idle();
    }

    @Test
    public void cutoffsOfASubjectAndCategoryFillTheTable() {
        View page = host(new PrevCutoffFragment());
        fetch(page, 0);
        List<String> table = visibleTexts(page.findViewById(R.id.tableCutoff));
        // subList(5, 15) skips the first five texts, one row's width, and takes two rows of five
        // cells: a session, then two pairs of numbers.
        assertEquals(List.of("2019-JUN", "62.85", "176", "55.71", "156",
                "2019-DEC", "64.28", "180", "57.14", "160"), table.subList(5, 15));
        // another category, then this one again: the table holds this category's rows only
        TableLayout tableView = page.findViewById(R.id.tableCutoff);
        // The row count before the round trip. Category 4 fetches nothing, and category 0 is then
        // allowed again because it differs from the last pair.
        int rows = tableView.getChildCount();
        fetch(page, 4);
        fetch(page, 0);
        assertEquals(rows, tableView.getChildCount());
    }

    @Test
    public void cutoffFetchNeedsAChoiceAndANewPairAndSaysWhenThereIsNoData() {
        View page = host(new PrevCutoffFragment());
        // Clicked before any spinner choice, the button only shows a toast.
        page.findViewById(R.id.getCutoff).performClick();
        assertEquals("Please select subject and category", ShadowToast.getTextOfLatestToast());
        fetch(page, 4);
        // Subject 0 with category 4 has no rows, so the page says so instead of filling the table.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        fetch(page, 4);
        // A repeat of the last subject and category pair is refused, even though that fetch found
        // nothing.
        assertEquals("Cutoff details already fetched", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        View page = host(new FeedbackFragment());
        // An empty field is refused before anything is written, which the absent document below
        // confirms.
        page.findViewById(R.id.submitButton).performClick();
        assertEquals("Feedback cannot be empty", ShadowToast.getTextOfLatestToast());
        DocumentSnapshot stored = FirebaseFirestore.getInstance()
                .document("Feedback/" + AppTestSupport.EMAIL).get().getResult();
        assertFalse(stored.exists());

        ((EditText) page.findViewById(R.id.feedback)).setText("More Paper 1 sets please");
        page.findViewById(R.id.submitButton).performClick();
        idle();
        stored = FirebaseFirestore.getInstance()
                .document("Feedback/" + AppTestSupport.EMAIL).get().getResult();
        // The text lands in the Message field, and the page then shows its thank-you text.
        assertEquals("More Paper 1 sets please", stored.getString("Message"));
        assertTrue(visibleTexts(page).contains("Thank you for your feedback!"));
    }

    @Test
    public void contactIconsFireTheirIntents() {
        View page = host(new ContactUsFragment());
        // Each icon starts an intent that is recorded rather than launched, and
        // getNextStartedActivity takes them in order.
        page.findViewById(R.id.fb).performClick();
        assertEquals("https://www.facebook.com/ExamplePage/",
                shadowOf(activity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.whatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+915550100100",
                shadowOf(activity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("5550100100", sms.getStringExtra("address"));
        page.findViewById(R.id.email).performClick();
        // The mail intent arrives wrapped in EXTRA_INTENT of the started intent, so it is
        // unwrapped before its extras are read.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject line is built from the signed-in user's display name.
        assertEquals("Feedback from Asha Verma", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void staticPagesShowTheirTextAndThePolicyPageItsAddress() {
        // Each static page is checked only by the start of its first visible text.
        assertTrue(visibleTexts(host(new AboutFragment())).get(0).startsWith("UGC NET Practice helps"));
        assertTrue(visibleTexts(host(new DemoFragment())).get(0).startsWith("How to use the app"));
        assertTrue(visibleTexts(host(new TermsFragment())).get(0).startsWith("By using this app"));
        WebView web = host(new PrivacyPolicyFragment()).findViewById(R.id.webview);
        // ShadowWebView records the URL given to loadUrl without loading anything, so this check
        // needs no network.
        assertEquals("https://app.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void faqListsTheQuestionsAndAnswers() {
        List<String> texts = visibleTexts(host(new FaqFragment()));
        // The page shows a question followed by its answer, and the count of six fixes how many
        // texts it shows in all.
        assertEquals("How do I add a subject?", texts.get(0));
        assertEquals("Tap Add a subject on the home screen and pick your subject from the list.", texts.get(1));
        assertEquals(6, texts.size());
    }

    @Test
    public void policyAndPrivacyPolicyOpenByIntent() {
        AppCompatActivity policy = Robolectric.buildActivity(Policy.class).setup().get();
        idle();
        // The tab strip's texts are the tab titles in order, and the page shown first loads the
        // privacy policy.
        List<String> tabs = visibleTexts(policy.findViewById(R.id.tabs));
        assertEquals(List.of("Privacy policy", "Terms"), tabs);
        WebView web = policy.findViewById(R.id.webview);
        assertEquals("https://app.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());

        AppCompatActivity privacy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // This screen's content view is the WebView itself, the first child of
        // android.R.id.content.
        WebView page = (WebView) privacy.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals("https://app-policy.example/2022/05/data-custom-classbody-data-custom.html",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void reportDialogStoresAReport() {
        // The set and question arguments come back below as the report's Paper and Question
        // fields.
        ReportDialog dialog = new ReportDialog(activity, "87.Computer Science", "Question Set 01", "3");
        dialog.show();
        dialog.findViewById(R.id.submit).performClick();
        // Submitting with no problem chosen only shows a toast.
        assertEquals("Please select what is wrong", ShadowToast.getTextOfLatestToast());
        ((RadioButton) dialog.findViewById(R.id.report_answer)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.desc_edit)).setText("Option b is right");
        dialog.findViewById(R.id.submit).performClick();
        // idle runs the write's listener, which shows the thank-you toast and dismisses the
        // dialog.
        idle();
        List<DocumentSnapshot> reports = FirebaseFirestore.getInstance()
                .collection("QuestionReports").get().getResult().getDocuments();
        // Exactly one stored report shows that the refused first submit wrote nothing.
        assertEquals(1, reports.size());
        DocumentSnapshot report = reports.get(0);
        // The report_answer choice is stored as its label, Wrong answer, not as its id.
        assertEquals("Wrong answer", report.getString("Error"));
        assertEquals("Option b is right", report.getString("Text"));
        assertEquals(AppTestSupport.EMAIL, report.getString("User"));
        assertEquals("3", report.getString("Question"));
        assertEquals("Question Set 01", report.getString("Paper"));
        assertEquals("Thanks for the report!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
