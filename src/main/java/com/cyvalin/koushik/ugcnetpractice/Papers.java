/*
 * Shows one subject's question sets, opens a chosen set in TestMcqQuizActivity and tracks how many
 * sets the user has finished. onCreate starts three loads: the subject's test and question totals,
 * the days-left value, and the per-set MCQ counts and languages. onCountsReady waits for the last
 * two before loadPapers fetches the set list. showPapers moves the first set onto the fixed set1
 * card and hands the rest, with the remaining counts and languages, to a PaperAdapter. Opening a
 * set downloads its JSON from Firebase Storage and passes it in the intent; sets other than the
 * free first one open only while daysLeft is positive, otherwise the user is sent to Pick2.
 * Completion flags live in the "MyPref" SharedPreferences and are recounted in onResume to redraw
 * the progress bar.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PaperClickListener;
import app.quiz.PaperAdapter;
import app.quiz.Paper;
import app.quiz.RatePrompter;
import app.utils.PreferenceUtil;

import com.cyvalin.koushik.ugcnetpractice.ui.TestMcqQuizActivity;
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Papers extends AppCompatActivity {
    PaperAdapter paperAdapter;
    PaperClickListener paperClickListener;
    List<Paper> paperItems;
    RecyclerView paperList;
    ShimmerFrameLayout shimmerLayout;
    FirebaseUser currentUser;
    ProgressBar progressBar;
    /**
     * Storage URL of the first set, shown on the set1 card; if it is null or empty, a tap on that
     * card shows a not-available toast instead of downloading.
     */
    private String set1Path;
    TextView progressHintText, totalQuestionsText, totalTestsText, set1Text, takeRetake_1, mcqSet_1, langSet_1, titleText;
    MaterialCardView set1, unlockAll;
    FirebaseFirestore firestore;
    String subjectName;
    /**
     * completedCount is rebuilt from stored flags in onResume and divided by the total-tests label
     * in updateProgress; totalSets holds the size of the MCQ-count list.
     */
    double completedCount = 0, totalSets = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor prefs_editor;
    FloatingActionButton floatingButton;
    NestedScrollView scrollView;
    TextRoundCornerProgressBar practiceProgressBar;

    /**
     * Lists indexed like the papers; onCountsReady removes their first entry for the set1 card,
     * the same position showPapers removes from paperItems.
     */
    List<String> mcqCounts, availableLanguages;
    /**
     * loadCounter counts the two callbacks onCountsReady waits for; a daysLeft above zero unlocks
     * every set and hides the unlock card.
     */
    int loadCounter = 0, daysLeft;

    ImageView set1Image;
     /**
      * State of the set1 card; set1Key is the preference key for its completion flag, built in
      * showPapers and read again in onResume.
      */
     boolean set1Completed;
    String set1Name;
    String set1Key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers);
        Toolbar mToolBar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressLoadPaper);
        totalTestsText = findViewById(R.id.lbt);

        totalQuestionsText = findViewById(R.id.lbm);
        progressHintText = findViewById(R.id.pph);
        floatingButton = findViewById(R.id.floating_action_button);
        scrollView = findViewById(R.id.scrollView);
        takeRetake_1 = findViewById(R.id.takeRetake1);
        mcqSet_1 = findViewById(R.id.tMcqSet1);
        langSet_1 = findViewById(R.id.langSet1);
        set1Image = findViewById(R.id.set1Image);
        practiceProgressBar = findViewById(R.id.practiceProgress);
        // Completion flags and the subscribed-subject set are kept in this private preference
        // file; the single editor is shared by every PreferenceUtil read below.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        prefs_editor = prefs.edit();
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressHintText.setOnClickListener(this::scrollToSection);
        // Any item in the toolbar menu unsubscribes from the subject; onCreateOptionsMenu inflates
        // that menu only when daysLeft is not positive.
        mToolBar.setOnMenuItemClickListener(this::unsubscribeSubject);
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            finish();
        }
        titleText = findViewById(R.id.title);
        set1Text = findViewById(R.id.set1Text);
        set1 = findViewById(R.id.set1);
        unlockAll = findViewById(R.id.unlockAll);
        // The subject name keys every Firestore path, preference key and intent extra used below.
        subjectName = getIntent().getStringExtra("SubjectName");
        shimmerLayout = findViewById(R.id.mainShimmer);
        shimmerLayout.startShimmer();
        firestore = FirebaseFirestore.getInstance();

        // Fills the totals labels, which updateProgress later parses back into a number.
        loadTestCounts();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        paperList = findViewById(R.id.recyclerViewPaper);
        daysLeft = 0;
        // Drops everything up to the first dot, so a name such as "5.History" shows "History";
        // with no dot, indexOf gives -1 and the whole name is shown.
        titleText.setText(subjectName.substring(subjectName.indexOf('.') + 1));
        // The papers are fetched only once both this call and loadTopicLists have called back into
        // onCountsReady.
        loadDaysLeft();
        loadTopicLists();
        new RatePrompter(this);
        floatingButton.setOnClickListener(this::scrollToTop);
        // The scroll listener shows or hides the floating button as the page moves.
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(this::updateFabVisibility);
    }


    private void scrollToTop(View unused) {
        scrollView.smoothScrollTo(0, 0);
    }

    private void updateFabVisibility() {
        // The button appears once the page has scrolled more than 100 pixels down, and scrollToTop
        // brings the page back to the top.
        if (scrollView.getScrollY() > 100) {
            floatingButton.show();
        } else {
            floatingButton.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FirebaseDataManager manager = new FirebaseDataManager();
        // The menu is inflated inside the callback, after this method has already returned true,
        // and only when the subject has no days left.
        manager.getDaysLeft(subjectName, daysObj -> {
            daysLeft = (int) daysObj;
            if (!(daysLeft > 0)) {
                System.out.println("Days left " + daysLeft);
                getMenuInflater().inflate(R.menu.paper_menu, menu);
            }
        });
        return true;
    }

    private boolean unsubscribeSubject(MenuItem item) {
        // Removes the subscription document under
        // PremiumUsers/<email>/subscribedSubjects/<subject>; the delete is started without waiting
        // for its result.
        firestore.collection("PremiumUsers").document(getUserEmail()).collection("subscribedSubjects").document(subjectName).delete();
        // Copy the stored set; the instance returned by getStringSet must not be modified
        Set<String> mySubjects = new HashSet<>(prefs.getStringSet("MySubjects", null));
        SharedPreferences.Editor editor = prefs.edit();
        mySubjects.remove(subjectName);
        editor.putStringSet("MySubjects", mySubjects);
        // commit writes synchronously, so the local subject set is updated before the activity
        // finishes.
        editor.commit();
        finish();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the list that was hidden while a set was downloading.
        if (paperList.getVisibility() == View.INVISIBLE) {
            paperList.setVisibility(View.VISIBLE);
        }
        setCardsVisible(true);
        if (paperItems != null && paperAdapter != null) {
            paperAdapter.notifyDataSetChanged();
            // Counting restarts from zero so returning from a quiz does not add to the old total;
            // the set1 flag is counted first, then computeCompletedCount adds the papers left in
            // paperItems.
            completedCount = 0;
            set1Completed = PreferenceUtil.getOrInitBoolean(prefs, prefs_editor, set1Key);
            if (set1Completed) {
                completedCount++;
                set1Image.setImageResource(R.drawable.ic_completedset);
                ImageViewCompat.setImageTintList(set1Image, ColorStateList.valueOf(getResources().getColor(R.color.completed)));
                takeRetake_1.setText("Retake Test");
                takeRetake_1.setTextColor(Color.parseColor("#2D9307"));
            }
            computeCompletedCount();
            updateProgress();
        }

    }

    public void paper1Click(View view) {
        // The unlock card and the set1 card share this handler; the unlock card stores the subject
        // in SubscribeToSubject2.selectedSubject and opens Pick2 with it.
        if (view.getId() == R.id.unlockAll) {
            setCardsVisible(false);
            SubscribeToSubject2.selectedSubject = subjectName;
            Intent intent = new Intent(this, Pick2.class);
            intent.putExtra("subjectName", subjectName);
            startActivity(intent);
        } else if (view.getId() == R.id.set1) {
            setCardsVisible(false);
            // Cards and list are hidden while the set downloads, and they are restored if the path
            // is empty.
            progressBar.setVisibility(View.VISIBLE);
            paperList.setVisibility(View.INVISIBLE);
            FirebaseStorage storage = FirebaseStorage.getInstance();
            if (set1Path == null || set1Path.isEmpty()) {
                Toast.makeText(this, "Question set is not available please check after some time", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
                paperList.setVisibility(View.VISIBLE);
                setCardsVisible(true);
            } else {
                // Downloads at most 10 MiB (1024 * 1024 * 10 bytes); a larger file fails the task
                // and reaches onSet1LoadFailed.
                storage.getReferenceFromUrl(set1Path).getBytes(1024 * 1024 * 10)
                        .addOnSuccessListener(this::startQuizWithPaper)
                        .addOnFailureListener(this::onSet1LoadFailed);
            }
        }
    }

    private void startQuizWithPaper(byte[] paperJsonBytes) {
        progressBar.setVisibility(View.GONE);
        // The bytes are decoded with the platform default charset into the JSON string passed to
        // the quiz.
        String paperJson = new String(paperJsonBytes);
        Intent intent = new Intent(this, TestMcqQuizActivity.class);
        intent.putExtra("sub", subjectName);
        intent.putExtra("SubjectName", set1Text.getText());
        // bestKey joins the email, the subject name, a space and the set name, e.g. <email> +
        // "Maths" + " " + "Question Set 01".
        intent.putExtra("bestKey", currentUser.getEmail() + subjectName + " " + set1Text.getText());
        intent.putExtra("daysLeft", daysLeft);
        intent.putExtra("paperJson", paperJson);
        startActivity(intent);
    }

    private void onSet1LoadFailed(Exception e) {
        progressBar.setVisibility(View.INVISIBLE);
        paperList.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Server Busy", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same launch as startQuizWithPaper, but with the tapped paper's name in place of the set1
     * label.
     */
    private void startQuizWithSubject(String paperName, byte[] paperJsonBytes) {
        progressBar.setVisibility(View.GONE);
        String paperJson = new String(paperJsonBytes);
        Intent intent = new Intent(this, TestMcqQuizActivity.class);
        intent.putExtra("sub", subjectName);
        intent.putExtra("SubjectName", paperName);
        intent.putExtra("bestKey", currentUser.getEmail() + subjectName + " " + paperName);
        intent.putExtra("daysLeft", daysLeft);
        intent.putExtra("paperJson", paperJson);
        startActivity(intent);
    }

    private void onSetLoadFailed(Exception e) {
        progressBar.setVisibility(View.INVISIBLE);
        paperList.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Server Busy", Toast.LENGTH_SHORT).show();
    }

    private void handlePaperClick(View view, int pos, String paperName, boolean hidden) {
        // pos indexes paperItems, which no longer contains the set1 paper once showPapers has run.
        Paper paper = paperItems.get(pos);
        String title = paper.getName();
        // Three spellings of the free first set open without a subscription; every other set needs
        // daysLeft above zero.
        if (title.equals("Question Set 01 (Free)") || title.equals("Question Set 1 (Free)") || title.equals("Question Set 01") || daysLeft > 0) {
            setCardsVisible(false);
            progressBar.setVisibility(View.VISIBLE);
            paperList.setVisibility(View.INVISIBLE);
            FirebaseStorage storage = FirebaseStorage.getInstance();
            String path = paperItems.get(pos).getPath();
            if (path == null || path.isEmpty()) {
                Toast.makeText(this, "Question set is not available please check after some time", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
                paperList.setVisibility(View.VISIBLE);
                setCardsVisible(true);
            } else {
                storage.getReferenceFromUrl(path).getBytes(1024 * 1024 * 10)
                        .addOnSuccessListener(bytes -> startQuizWithSubject(title, bytes))
                        .addOnFailureListener(this::onSetLoadFailed);
            }
        } else {
            // Locked sets send the user to Pick2 for this subject.
            SubscribeToSubject2.selectedSubject = subjectName;
            Intent intent = new Intent(Papers.this, Pick2.class);
            intent.putExtra("subjectName", subjectName);
            startActivity(intent);
        }
    }

    /**
     * Adds one for each paper in paperItems whose stored flag, keyed by email, subject and paper
     * name, is true; it never resets completedCount, so callers set the starting value.
     */
    private void computeCompletedCount() {
        String userId = currentUser.getEmail();
        for (Paper paper : paperItems) {
            String key = PreferenceUtil.buildPersistentKey(userId, subjectName, paper.getName());
            boolean complete = PreferenceUtil.getOrInitBoolean(prefs, prefs_editor, key);
            if (complete) completedCount++;
        }

    }

    /**
     * Showing the cards keeps the unlock card hidden while daysLeft is positive; hiding removes
     * both from the layout with GONE.
     */
    private void setCardsVisible(boolean visible) {
        if (visible) {
            set1.setVisibility(View.VISIBLE);
            if(daysLeft<=0) {
                unlockAll.setVisibility(View.VISIBLE);
            }
        } else {
            set1.setVisibility(View.GONE);
            unlockAll.setVisibility(View.GONE);
        }
    }

    private void updateProgress() {
        // The total comes from the label filled by loadTestCounts.
        double totalTests = Double.parseDouble(totalTestsText.getText().toString());
        double progress = 0;
        if (totalTests >= 1) {
            // Rounded up to a whole percent: 3 of 7 done gives 42.857, which becomes 43 and shows
            // as "43.0 %"; with fewer than one test the progress stays 0.
            progress = Math.ceil((completedCount / totalTests) * 100);
        }
        practiceProgressBar.setProgressText(progress + " %");
        practiceProgressBar.setProgress(Float.parseFloat(progress + ""));
    }

    // Continues only after both the days-left value and the MCQ/language lists have arrived
    private void onCountsReady() {
        // The first of loadDaysLeft and loadTopicLists to call back brings the counter to 1; the
        // second brings it to 2 and runs the body once.
        ++loadCounter;
        if (loadCounter == 2) {
            if (mcqCounts != null && !mcqCounts.isEmpty()) {
                mcqSet_1.setText(mcqCounts.get(0) + " MCQs");
                // The first count and language belong to the set1 card, so they are removed before
                // the rest go to PaperAdapter, matching the paper that showPapers removes.
                mcqCounts.remove(0);
            }
            if (availableLanguages != null && !availableLanguages.isEmpty()) {
                langSet_1.setText("Available in : " + availableLanguages.get(0));
                availableLanguages.remove(0);
            }
            setupPaperClickListener();
        }
    }

    private void loadTestCounts() {
        firestore.collection("Subjects")
                .document(subjectName)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot doc = task.getResult();
                            // Each field is copied only if present; otherwise the label keeps its
                            // layout text.
                            if (doc.contains("totalTest"))
                                totalTestsText.setText(doc.get("totalTest").toString());
                            if (doc.contains("totalQuestion"))
                                totalQuestionsText.setText(doc.get("totalQuestion").toString());
                        }
                    }
                });
    }

    private void loadTopicLists() {
        FirebaseDataManager manager = new FirebaseDataManager();
        manager.getSubjectPapers(subjectName, (mcqs, langs) -> {
            // A null list stays null and is passed unchanged to onCountsReady and PaperAdapter.
            if (mcqs != null) {
                mcqCounts = (List) mcqs;
                totalSets = mcqCounts.size();
            } else {
                mcqCounts = null;
            }
            if (langs != null) {
                availableLanguages = (List) langs;
            } else {
                availableLanguages = null;
            }
            onCountsReady();
        });
    }

    private void scrollToSection(View unused) {
        // Posting waits for the pending layout pass, so fullScroll reaches the real bottom.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    void setupPaperClickListener() {
        // The listener must exist before loadPapers runs, because showPapers passes it to the
        // adapter.
        paperClickListener = this::handlePaperClick;
        loadPapers();
    }

    void showPapers() {
        if (paperItems != null && paperItems.size() > 0) {
            setCardsVisible(true);

            // The first paper returned by the query fills the fixed set1 card instead of a list
            // row.
            Paper set1PaperItem = paperItems.get(0);
            set1Name = set1PaperItem.getName();
            set1Key = PreferenceUtil.buildPersistentKey(currentUser.getEmail(), subjectName, set1Name);
            set1Completed = PreferenceUtil.getOrInitBoolean(prefs, prefs_editor, set1Key);
            if (set1Completed) {
                completedCount++;
                set1Image.setImageResource(R.drawable.ic_completedset);
                ImageViewCompat.setImageTintList(set1Image, ColorStateList.valueOf(getResources().getColor(R.color.completed)));
                takeRetake_1.setText("Retake Test");
                takeRetake_1.setTextColor(Color.parseColor("#2D9307"));
            }
            set1Path = set1PaperItem.getPath();
            set1Text.setText(set1Name);
            // After this removal paperItems holds only the sets shown in the RecyclerView, and
            // computeCompletedCount below counts them on top of set1.
            paperItems.remove(0);
        }
        computeCompletedCount();
        if(daysLeft>0){
            unlockAll.setVisibility(View.GONE);
        }
        else{
            unlockAll.setVisibility(View.VISIBLE);
        }
        paperAdapter = new PaperAdapter(Papers.this, paperItems, paperClickListener, daysLeft, subjectName, mcqCounts, availableLanguages, true);
        // Nested scrolling is turned off so the list scrolls with the surrounding
        // NestedScrollView.
        ViewCompat.setNestedScrollingEnabled(paperList, false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        paperList.setLayoutManager(layoutManager);
        paperList.setItemAnimator(new DefaultItemAnimator());
        paperList.setNestedScrollingEnabled(false);
        paperList.setAdapter(paperAdapter);
        updateProgress();
    }

    void loadDaysLeft() {
        // The counter is reset here, before the request, so onCountsReady counts only the
        // callbacks from this load.
        loadCounter = 0;
        FirebaseDataManager dataManager = new FirebaseDataManager();
        dataManager.getDaysLeft(subjectName, this::onDaysLeftLoaded);
    }

    private void onDaysLeftLoaded(Object o) {
        daysLeft = (int) o;
        onCountsReady();
    }

    String getUserEmail() {
        return currentUser.getEmail();
    }

    void loadPapers() {
        // A new list is made on every call; the adapter built in showPapers holds this one.
        paperItems = new ArrayList<>();
        firestore
                .collection("Subjects/" + subjectName + "/Papers")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // The shimmer stops whether the query succeeded or failed.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult()) {
                                // Each document's id becomes the paper name, and its "Path" field
                                // becomes the storage URL.
                                paperItems.add(new Paper(document.getId(), document.getString("Path")));
                            }
                            showPapers();
                        } else {
                            Toast.makeText(Papers.this, "Server Busy", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
