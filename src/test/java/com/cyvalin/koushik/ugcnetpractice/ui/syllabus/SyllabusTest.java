/*
 * Exercises the syllabus destination reached from the drawer with the sample user signed in: the
 * list of three syllabi, bookmarks kept in the syllabus table, downloading a PDF from the stub
 * bucket into public Downloads, opening a downloaded PDF through FileProvider, and search. A row's
 * state shows in which of its views is visible: fileDownload before a download, progressBar while
 * it runs, and complete once the file exists. A downloaded file is named after the row's stored
 * name plus .pdf, which downloaded() rebuilds to check it.
 */
package com.cyvalin.koushik.ugcnetpractice.ui.syllabus;

import static com.cyvalin.koushik.ugcnetpractice.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.AppTestSupport;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.StubData;

import app.syllabus.SyllabusAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import syllabus.SavedNote;

/** Issue 11: the syllabus drawer destination: list, search, bookmark, download and open. */
@RunWith(RobolectricTestRunner.class)
public class SyllabusTest {
    private static final String CS = "87.Computer Science";

    @Before
    public void signIn() {
        AppTestSupport.startProviders();
        AppTestSupport.signIn();
        // as on a phone, Downloads is inside the external storage that the provider's paths name
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** The syllabus from the start: the drawer's syllabus entry. */
    static IndexActivity syllabus() {
        // Reaches the list through the drawer item, as a user would.
        return fromDrawer(R.id.syllabusFragment);
    }

    static RecyclerView syllabi(IndexActivity app) throws InterruptedException {
        // The syllabus list reuses the notes_recycler_view id.
        return list(app, R.id.notes_recycler_view);
    }

    static List<SavedNote> stored() {
        return io((s, c) -> db().getSyllabusDao().getSyllabi(AppTestSupport.EMAIL, c));
    }

    static File downloaded(String name) {
        // For example, CS maps to 87.Computer Science.pdf in the public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + ".pdf");
    }

    @Test
    public void listsTheSubjectsSyllabi() throws Exception {
        RecyclerView list = syllabi(syllabus());
        // Names are shown with their numeric prefix, in this order.
        assertEquals(Arrays.asList("0.Paper 1", "1.Economics", CS), visibleTexts(list));
    }

    @Test
    public void bookmarkIsKeptAfterReopening() throws Exception {
        RecyclerView list = syllabi(syllabus());
        // Waits until all three rows are stored before bookmarking one.
        waitFor(() -> stored().size() == 3);
        row(list, "1.Economics").findViewById(R.id.syllabusBookmark).performClick();
        waitFor(() -> stored().stream().anyMatch(SavedNote::getSyllabusBookmarked));

        RecyclerView again = syllabi(syllabus());
        // After reopening, only the middle row, Economics, has the filled icon.
        assertEquals(Arrays.asList(R.drawable.bookmark_plus_icon, R.drawable.bookmark_fill_icon, R.drawable.bookmark_plus_icon),
                Arrays.asList(drawable(row(again, "0.Paper 1"), R.id.syllabusBookmark),
                        drawable(row(again, "1.Economics"), R.id.syllabusBookmark), drawable(row(again, CS), R.id.syllabusBookmark)));
    }

    @Test
    public void downloadsThePdfIntoDownloads() throws Exception {
        RecyclerView list = syllabi(syllabus());
        row(list, CS).findViewById(R.id.fileDownload).performClick();
        ProgressBar bar = row(list, CS).findViewById(R.id.progressBar);
        // Right after the click: progress 0, bar shown, download button hidden.
        assertEquals(Arrays.asList(0, true, false), Arrays.asList(bar.getProgress(), bar.isShown(), row(list, CS).findViewById(R.id.fileDownload).isShown()));
        // the row's bind at a progress update, as downloadSyllabus makes it, keeps the bar up while the file is not there
        SyllabusAdapter adapter = (SyllabusAdapter) list.getAdapter();
        // Sets progress 30 on the item at index 2 (the CS row) and rebinds that row by hand.
        adapter.getSyllabusList().get(2).setProgress(30);
        adapter.onBindViewHolder((SyllabusAdapter.SyllabusViewHolder) list.findViewHolderForAdapterPosition(2), 2);
        assertEquals(Arrays.asList(30, true, false), Arrays.asList(bar.getProgress(), bar.isShown(), row(list, CS).findViewById(R.id.fileDownload).isShown()));
        // Complete shows once the file is written, and its bytes must equal the stub bucket's
        // cs.pdf.
        waitFor(() -> row(list, CS).findViewById(R.id.complete).isShown());
        assertArrayEquals(Files.readAllBytes(StubData.file("storage/app-bucket.example/syllabus/cs.pdf").toPath()),
                Files.readAllBytes(downloaded(CS).toPath()));
        assertTrue(!row(list, CS).findViewById(R.id.fileDownload).isShown());
        // Other rows keep their download buttons.
        assertTrue(row(list, "1.Economics").findViewById(R.id.fileDownload).isShown());
    }

    @Test
    public void opensADownloadedPdfThroughTheFileProvider() throws Exception {
        // A file already in Downloads counts as downloaded, so the CS row shows complete without
        // any download.
        downloaded(CS).getParentFile().mkdirs();
        Files.write(downloaded(CS).toPath(), "%PDF-1.4 downloaded before".getBytes());
        RecyclerView list = syllabi(syllabus());

        row(list, CS).findViewById(R.id.complete).performClick();
        // The view Intent is started from the application context, so it is read from the
        // application's shadow.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String authority = "com.cyvalin.example.ugcnetpractice.provider";
        // The PDF is offered as an ACTION_VIEW with type application/pdf and a content URI from
        // this provider authority.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "application/pdf",
                        FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), authority, downloaded(CS))),
                Arrays.asList(view.getAction(), view.getType(), view.getData()));
        // tapping the name opens it too, through the provider's other authority
        row(list, CS).findViewById(R.id.syllabusName).performClick();
        assertEquals("com.cyvalin.example.ugcnetpractice.fileprovider",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getAuthority());
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        IndexActivity host = syllabus();
        RecyclerView list = syllabi(host);
        host.findViewById(R.id.actionSearch).performClick();
        find(host.getWindow().getDecorView(), SearchView.class).setQuery("ECON", false);
        idle();
        // ECON matches 1.Economics, so the search ignores case.
        assertEquals(Arrays.asList("1.Economics"), visibleTexts(list));
        // the row tapped is the one downloaded and completed, where it stands once the search is cleared
        row(list, "1.Economics").findViewById(R.id.fileDownload).performClick();
        find(host.getWindow().getDecorView(), SearchView.class).setQuery("", false);
        waitFor(() -> row(list, "1.Economics").findViewById(R.id.complete).isShown());
        // Only the row tapped while filtered has its file; 0.Paper 1, first in the cleared list,
        // has none.
        assertEquals(Arrays.asList(true, false), Arrays.asList(downloaded("1.Economics").exists(), downloaded("0.Paper 1").exists()));
    }
}
