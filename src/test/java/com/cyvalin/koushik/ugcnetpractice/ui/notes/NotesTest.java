/*
 * Walks the notes feature with the sample user signed in, from the home screen's free-notes button
 * through the subject, unit and topic lists to the reader. It checks the Intents each row starts,
 * the marks stored in the topic and subject tables, and how the lists redraw those marks. Rows are
 * found by their visible text through AppTestSupport's list, row and open helpers. Database state
 * is polled with waitFor rather than read once. The reader test covers font size, the language
 * switch, dark mode and the dialog that asks before going back.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.notes;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.AppTestSupport;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.cyvalin.koushik.ugcnetpractice.ui.notes.topic.NotesContent;
import com.cyvalin.koushik.ugcnetpractice.ui.notes.topic.NotesTopic;
import com.cyvalin.koushik.ugcnetpractice.ui.notes.unit.NotesUnit;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import notes.NoteSubject;
import notes.NoteTopic;

/** Issue 10: the notes, from the home screen's "free notes" button to a topic's page and its marks. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Stored keys for the topic-table queries: the subject key carries its numeric prefix, while
     * the lists show only the name.
     */
    static final String EMAIL = AppTestSupport.EMAIL, CS = "87.Computer Science", UNIT = "Unit 1 Data Structures";

    @Before
    public void signIn() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
    }

    /** The notes from the start: the home screen's "free notes" button. */
    static IndexActivity home() {
        IndexActivity app = startApp();
        // The click navigates to the notes list; idle lets that navigation finish before the list
        // is read.
        app.findViewById(R.id.freeNotes).performClick();
        idle();
        return app;
    }

    @Test
    public void subjectWithUnitsLeadsToTheTopicsContent() throws Exception {
        RecyclerView subjects = list(home(), R.id.notes_recycler_view);
        // open clicks the row that shows this text and returns the Intent it started.
        Intent unitIntent = open(subjects, "Computer Science");
        assertEquals(NotesUnit.class.getName(), unitIntent.getComponent().getClassName());

        // Each screen is built from the Intent the previous one started, so the subject and unit
        // extras travel as the app passes them.
        RecyclerView units = list(start(NotesUnit.class, unitIntent), R.id.main_recycler_view);
        assertEquals(Arrays.asList("Unit 1 Data Structures", "Unit 2 Networks"), visibleTexts(units));
        Intent topicIntent = open(units, "Unit 1 Data Structures");

        RecyclerView topics = list(start(NotesTopic.class, topicIntent), R.id.main_recycler_view);
        assertEquals(Arrays.asList("Arrays", "Stacks"), visibleTexts(topics));
        NotesContent content = start(NotesContent.class, open(topics, "Arrays"));

        assertEquals(Arrays.asList("Arrays"), Arrays.asList(((android.widget.TextView) content.findViewById(R.id.selectedTopic)).getText().toString()));
        // the page loaded is the topic's HTML in Storage
        Uri page = Uri.parse(shadowOf((android.webkit.WebView) content.findViewById(R.id.contentWebView)).getLastLoadedUrl());
        byte[] html = FirebaseStorage.getInstance()
                .getReferenceFromUrl("gs://" + page.getPathSegments().get(2) + "/" + page.getLastPathSegment()).getBytes(1 << 16).getResult();
        assertTrue(new String(html, StandardCharsets.UTF_8).contains("<h2>Arrays</h2>"));
    }

    static NoteTopic stored(String topic) {
        // Topic names are stored with their prefix, for example 1.Arrays for the row shown as
        // Arrays.
        return io((sc, c) -> db().getTopicDao().getTopic(EMAIL, CS, UNIT, topic, c));
    }

    @Test
    public void bookmarkAndFinishedShowInTheTopicList() throws Exception {
        // Opens the topic list directly, with the three extras that the unit screen would pass.
        Intent topicIntent = new Intent(RuntimeEnvironment.getApplication(), NotesTopic.class)
                .putExtra("notes_subject_name", CS).putExtra("notes_unit_name", UNIT).putExtra("notes_lang", "English");
        // Kept as a controller so the list can later be paused and resumed, as it is on returning
        // from the reader.
        ActivityController<NotesTopic> topicScreen = Robolectric.buildActivity(NotesTopic.class, topicIntent).setup();
        RecyclerView topics = list(topicScreen.get(), R.id.main_recycler_view);
        // The topic rows are stored after the list opens; the bookmark click waits until both
        // exist.
        waitFor(() -> stored("1.Arrays") != null && stored("2.Stacks") != null);
        row(topics, "Arrays").findViewById(R.id.topicBookmark).performClick();

        NotesContent content = start(NotesContent.class, open(topics, "Stacks"));
        android.webkit.WebView page = content.findViewById(R.id.contentWebView);
        // Calls the client's onPageFinished by hand, since no page really loads here, before the
        // reader's controls are used.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        content.findViewById(R.id.topicBookmark).performClick();
        // Bookmarking in the reader brings up finishedYes; clicking it marks the topic finished
        // and closes the reader.
        assertTrue(content.findViewById(R.id.finishedYes).isShown());
        content.findViewById(R.id.finishedYes).performClick();
        assertTrue(content.isFinishing());
        // Three stored marks must all land: both on Stacks, plus the list's bookmark on Arrays.
        waitFor(() -> stored("2.Stacks").getTopicCompleted() && stored("2.Stacks").getTopicBookmarked()
                && stored("1.Arrays").getTopicBookmarked());

        // Pausing and resuming makes the list redraw, so Stacks shows both marks.
        topicScreen.pause().resume();
        waitFor(() -> row(topics, "Stacks").findViewById(R.id.topicCompleted).isShown());
        assertEquals(R.drawable.bookmark_fill_icon, drawable(row(topics, "Stacks"), R.id.topicBookmark));
        // opened afresh, the list reads both marks back from the database
        RecyclerView again = list(start(NotesTopic.class, topicIntent), R.id.main_recycler_view);
        // Order: Stacks icon, Stacks finished shown, Arrays icon, Arrays finished shown; Arrays
        // was bookmarked but never finished.
        assertEquals(Arrays.asList(R.drawable.bookmark_fill_icon, true, R.drawable.bookmark_fill_icon, false),
                Arrays.asList(drawable(row(again, "Stacks"), R.id.topicBookmark), row(again, "Stacks").findViewById(R.id.topicCompleted).isShown(),
                        drawable(row(again, "Arrays"), R.id.topicBookmark), row(again, "Arrays").findViewById(R.id.topicCompleted).isShown()));
        // un-bookmarked in the reader, a topic that is not finished shows no mark on return
        start(NotesContent.class, open(topics, "Arrays")).findViewById(R.id.topicBookmark).performClick();
        // Waits for the cleared bookmark to be stored before resuming the list, so the redraw
        // reads it.
        waitFor(() -> !stored("1.Arrays").getTopicBookmarked());
        topicScreen.pause().resume();
        waitFor(() -> drawable(row(topics, "Arrays"), R.id.topicBookmark) == R.drawable.bookmark_plus_icon);
    }

    @Test
    public void subjectWithoutUnitsListsAllItsTopics() throws Exception {
        // Economics has no units, so its row skips NotesUnit and passes "none" as the unit name.
        Intent topicIntent = open(list(home(), R.id.notes_recycler_view), "Economics");
        assertEquals(Arrays.asList(NotesTopic.class.getName(), "none"),
                Arrays.asList(topicIntent.getComponent().getClassName(), topicIntent.getStringExtra("notes_unit_name")));
        RecyclerView topics = list(start(NotesTopic.class, topicIntent), R.id.main_recycler_view);
        assertEquals(Arrays.asList("Demand"), visibleTexts(topics));
    }

    @Test
    public void searchNarrowsTheSubjects() throws Exception {
        IndexActivity host = home();
        RecyclerView subjects = list(host, R.id.notes_recycler_view);
        // Both subjects show before filtering, Economics first.
        assertEquals(Arrays.asList("Economics", "Computer Science"), visibleTexts(subjects));
        host.findViewById(R.id.actionSearch).performClick();
        // The query is lowercase and still matches Economics, so the filter ignores case; false
        // means it filters without submitting.
        find(host.getWindow().getDecorView(), SearchView.class).setQuery("econ", false);
        idle();
        assertEquals(Arrays.asList("Economics"), visibleTexts(subjects));
    }

    @Test
    public void subjectBookmarkIsKept() throws Exception {
        RecyclerView subjects = list(home(), R.id.notes_recycler_view);
        // Waits until both subject rows are stored, so the bookmark click has a row to update.
        waitFor(() -> AppTestSupport.<List<NoteSubject>>io((sc, c) -> db().getSubjectDao().getSubjects(EMAIL, c)).size() == 2);
        row(subjects, "Economics").findViewById(R.id.notesBookmark).performClick();
        waitFor(() -> AppTestSupport.<List<NoteSubject>>io((sc, c) -> db().getSubjectDao().getSubjects(EMAIL, c))
                .stream().anyMatch(NoteSubject::getSubjectBookmarked));
        // home() builds a new app and list, so these icons come from the stored rows.
        RecyclerView again = list(home(), R.id.notes_recycler_view);
        assertEquals(R.drawable.bookmark_fill_icon, drawable(row(again, "Economics"), R.id.notesBookmark));
        assertEquals(R.drawable.bookmark_plus_icon, drawable(row(again, "Computer Science"), R.id.notesBookmark));
    }

    @Test
    public void readerChangesTextSizeAndLanguageAndAsksBeforeGoingBack() throws Exception {
        Intent topicIntent = open(list(home(), R.id.notes_recycler_view), "Economics");
        RecyclerView topics = list(start(NotesTopic.class, topicIntent), R.id.main_recycler_view);
        NotesContent content = start(NotesContent.class, open(topics, "Demand"));
        android.webkit.WebView page = content.findViewById(R.id.contentWebView);
        int size = page.getSettings().getDefaultFontSize();
        content.findViewById(R.id.fontIncrease).performClick();
        // Each fontIncrease click raises the default font size by exactly 2 from whatever size it
        // started at.
        assertEquals(size + 2, page.getSettings().getDefaultFontSize());
        assertFalse(page.getSettings().getBlockNetworkImage());

        // The object path in the URL is encoded, so economics/demand.html appears as
        // economics%2Fdemand.html; the switch loads the -hi page of the same name.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("economics%2Fdemand.html"));
        content.findViewById(R.id.switchLanguage).performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("economics%2Fdemand-hi.html"));

        // switchMode toggles: the first click allows algorithmic darkening and sets the background
        // to 0xFF121212, the second restores 0xFFFFFFFF and disallows it; ShadowWebSettings keeps
        // the flag readable.
        content.findViewById(R.id.switchMode).performClick();
        assertTrue(page.getSettings().isAlgorithmicDarkeningAllowed());
        assertEquals(0xFF121212, ((android.graphics.drawable.ColorDrawable) content.findViewById(R.id.scrollContent).getBackground()).getColor());
        content.findViewById(R.id.switchMode).performClick();
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) content.findViewById(R.id.scrollContent).getBackground()).getColor());
        assertFalse(page.getSettings().isAlgorithmicDarkeningAllowed());

        // Back does not leave at once but opens an AlertDialog; only its positive button, after
        // idle, finishes the reader.
        content.onBackPressed();
        assertTrue(!content.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(content.isFinishing());
    }
}
