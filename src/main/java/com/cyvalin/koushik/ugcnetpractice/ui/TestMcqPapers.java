/*
 * Shows one subject's question papers and the user's progress through them. onCreate starts three
 * loads at once: loadTotals fills the test and question totals from the subject document,
 * loadDaysLeft and loadMetadata ask FirebaseDataManager for remaining days and per-set MCQ counts
 * and languages. The last of those two callbacks goes through onDataLoaded, which builds the paper
 * click listener and queries the Papers collection. showPapers then moves the first paper into its
 * own top card and gives the rest to a PaperAdapter. Tapping a paper opens a saved attempt, sends
 * the user to Pick2, or downloads the paper JSON from Firebase Storage and starts PreTestActivity.
 * Completion flags read from SharedPreferences are counted into correctScore, which updateProgress
 * turns into a percentage, and onResume recounts them.
 */
package com.cyvalin.koushik.ugcnetpractice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PaperClickListener;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.cyvalin.koushik.ugcnetpractice.Pick2;
import com.cyvalin.koushik.ugcnetpractice.PreTestActivity;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.SubscribeToSubject2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import app.utils.FileHelper;
import app.utils.PreferenceUtil;

import app.quiz.PaperAdapter;
import app.quiz.Paper;

public class TestMcqPapers extends AppCompatActivity {

    /**
     * Storage URL of the paper shown in the top card; showPapers sets it and paper1Click downloads
     * from it.
     */
    private String selectedPaperUrl;
    TextView totalTestsView, totalQuestionsView, set1ActionView;
    MaterialCardView set1Card, unlockAllCard;
    TextView set1LanguageView, set1McqCountView, scrollDownView;
    TextView set1AttemptView;
    RecyclerView paperList;
    PaperAdapter paperAdapter;
    List<Paper> papers;
    PaperClickListener paperClickListener;
    ShimmerFrameLayout loadingShimmer;
    String selectedPaperName, subjectName, selectedPaperKey, selectedSubjectKey;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Number of completed papers across the top card and the list, kept as a double so
     * updateProgress divides without integer truncation; mcqSetCount is the size of the MCQ count
     * list.
     */
    double correctScore = 0, mcqSetCount = 0;
    FirebaseFirestore firestore;
    TextView titleView, set1Text;
    ImageView set1ImageView;
    FirebaseUser currentUser;
    TextRoundCornerProgressBar progressBar;
    boolean paperCompleted;
    boolean isHindi = false;
    /**
     * Counts finished FirebaseDataManager callbacks; loadDaysLeft resets it to 0 before either
     * request is made.
     */
    int pendingLoads = 0;
    ScrollView scrollView;
    FloatingActionButton scrollTopFab;
    /**
     * Entry 0 of each list belongs to the top card and is removed in onDataLoaded, so the rest
     * line up with the papers left after showPapers removes papers[0].
     */
    List<String> setMcqCounts;
    List<String> setLanguages;
    ProgressBar loadingBar;
    /**
     * Runs once per callback, and only the second call goes on. For example, days left arrives
     * first and the count goes to 1 with nothing done, then metadata arrives, the count reaches 2
     * and setup continues. The order of arrival does not matter. A non-null list is expected to
     * hold at least one entry here.
     */
    private void onDataLoaded() {
        pendingLoads++;
        // When all loads finish, continue
        if (pendingLoads == 2) {
            if (setMcqCounts != null) {
                set1McqCountView.setText(setMcqCounts.get(0) + " MCQs");
                setMcqCounts.remove(0);
            }
            if (setLanguages != null) {
                set1LanguageView.setText("Available in : " + setLanguages.get(0));
                setLanguages.remove(0);
            }
            // Continue paper adapter setup
            setupPaperAdapter();
        }
    }

    /**
     * Reads the totalTest and totalQuestion fields of Subjects/{subjectName} and shows them as
     * text. updateProgress later parses totalTestsView, so this value becomes the divisor of the
     * progress percentage. On failure the views keep their layout text.
     */
    private void loadTotals(){
        firestore.collection("Subjects").document(subjectName).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if(task.isSuccessful()){
                    DocumentSnapshot docSnapshot = task.getResult();
                    String totalTest = docSnapshot.get("totalTest").toString();
                    String totalQuestion = docSnapshot.get("totalQuestion").toString();
                    totalTestsView.setText(totalTest);
                    totalQuestionsView.setText(totalQuestion);
                }
            }
        });
    }
    private void loadMetadata() {
        FirebaseDataManager repository = new FirebaseDataManager();
        repository.getSubjectPapers(subjectName, this::onMetadataLoaded);
    }

    /**
     * Stores both values as List<String>, or null when absent, then counts this callback in
     * onDataLoaded.
     */
    private void onMetadataLoaded(Object mcqCounts, Object languages) {

        // 1. MCQ set counts
        if (mcqCounts != null) {
            setMcqCounts = (List<String>) mcqCounts;
            mcqSetCount = setMcqCounts.size();
        } else {
            setMcqCounts = null;
        }

        // 2. Languages
        if (languages != null) {
            setLanguages = (List<String>) languages;
        } else {
            setLanguages = null;
        }

        // 3. Continue setup once metadata loaded
        onDataLoaded();
    }
    /**
     * True only when there is an active network and it reports itself connected.
     */
    private boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager
                = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    int daysLeft;
    /**
     * Resetting the counter here works because onCreate calls this before loadMetadata, so neither
     * callback can be counted before the reset.
     */
    void loadDaysLeft() {
        pendingLoads = 0;
        FirebaseDataManager repository = new FirebaseDataManager();
        repository.getDaysLeft(subjectName, this::onDaysLeftLoaded);
    }

    /**
     * The callback value must be an Integer, because the cast unboxes it. A value above 0 lets any
     * paper be opened, and 0 or below limits the user to the free sets.
     */
    private void onDaysLeftLoaded (Object data){
        daysLeft = (int) data;
        onDataLoaded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_mcq_papers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        loadingBar = findViewById(R.id.progressLoadPaper);
        totalTestsView = findViewById(R.id.lbt); //total number of tests
        totalQuestionsView = findViewById(R.id.lbm); //total number of test questions
        scrollTopFab = findViewById(R.id.floating_action_button);
        scrollView = findViewById(R.id.subjectSetsMcq);
        set1ActionView = findViewById(R.id.takeRetake1);
        set1McqCountView = findViewById(R.id.tMcqSet1);
        scrollDownView = findViewById(R.id.pph);
        set1LanguageView = findViewById(R.id.set1LangTest);
        set1AttemptView = findViewById(R.id.set1Attempt);
        set1ImageView = findViewById(R.id.set1Image);
        progressBar = findViewById(R.id.practiceProgress);
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        set1AttemptView.setOnClickListener(view -> openAttempt(view));
        scrollDownView.setOnClickListener(v->{
            scrollToBottom(v);
        });
        // Any item clicked in the toolbar menu runs unsubscribe. That menu is inflated only when
        // daysLeft is 0 or less.
        toolbar.setOnMenuItemClickListener(item -> {
            unsubscribe(item);
            return false;
        });
        // finish() only asks for the activity to close, so the rest of onCreate still runs after
        // the toast.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            finish();
        }
        titleView = findViewById(R.id.title);
        set1Text = findViewById(R.id.set1Text);
        set1Card = findViewById(R.id.set1);
        unlockAllCard = findViewById(R.id.unlockAll);
        subjectName = getIntent().getStringExtra("SubjectName");
        loadingShimmer = findViewById(R.id.mainShimmer);
        loadingShimmer.startShimmer();
        firestore = FirebaseFirestore.getInstance();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        loadTotals();
        paperList = findViewById(R.id.recyclerViewPaper);
        // Treated as no days left until onDaysLeftLoaded replaces it.
        daysLeft = 0;
        // The title is the text after the first '.', so "3.Computer Science" shows as "Computer
        // Science". With no '.', indexOf returns -1 and substring(0) keeps the whole name.
        titleView.setText(subjectName.substring(subjectName.indexOf('.')+1));
        loadDaysLeft();
        loadMetadata();
        scrollTopFab.setOnClickListener(v->scrollToTop(v));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            updateScrollFab();
        });
    }
    private void scrollToBottom(View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN); // Scrolls to bottom
            }
        });
    }
    /**
     * Deletes PremiumUsers/{email}/subscribedSubjects/{subjectName} and closes the activity
     * without waiting for the delete to finish.
     */
    private boolean unsubscribe(MenuItem item) {
        firestore.collection("PremiumUsers").document(getUserEmail()).collection("subscribedSubjects").document(subjectName).delete();
        finish();
        return false;
    }
    private void updateScrollFab() {
        int scrollY = scrollView.getScrollY();
        // The scroll-to-top button appears only after scrolling more than 100 pixels down.
        if (scrollY > 100) {
            scrollTopFab.show(); // show FAB
        } else {
            scrollTopFab.hide(); // hide FAB
        }
    }
    private void scrollToTop(View view) {
        scrollView.smoothScrollTo(0, 0);
    }
    /**
     * Returns true at once, while the menu itself is inflated later in the callback. That callback
     * also overwrites daysLeft.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FirebaseDataManager repository = new FirebaseDataManager();
        repository.getDaysLeft(subjectName, (data) -> {
            inflatePaperMenu(menu, data);
        });
        return true;
    }
    private void inflatePaperMenu(Menu menu, Object data) {
        daysLeft = (int) data;
        if (daysLeft <= 0) {
            System.out.println("Days left "+daysLeft);
            getMenuInflater().inflate(R.menu.paper_menu, menu);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
    /**
     * Opens the saved attempt of the top-card paper, stored under subjectName plus
     * selectedPaperName. An empty result means nothing was saved, and a toast is shown instead.
     */
    void openAttempt(View view) {
        String path = subjectName + selectedPaperName;
        String data = FileHelper.readAttemptFile(this, path);
        if (data.length() > 0) {
            Intent intent = new Intent(this, HomeViewAttemptActivity.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("paperName", selectedPaperName);
            intent.putExtra("paperJson", data);
            startActivity(intent);
        } else {
            Toast.makeText(this, "No Data found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the paper list again, since it is hidden while a paper downloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paperList.getVisibility() == View.INVISIBLE)
            paperList.setVisibility(View.VISIBLE);

        if (FileHelper.attemptFileExists(this, selectedSubjectKey)) {
            set1AttemptView.setPaintFlags(set1AttemptView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            set1AttemptView.setVisibility(View.VISIBLE);
        }
        setUnlockVisible(true);
        // Skipped until showPapers has built the adapter. correctScore is reset so each resume
        // recounts from zero.
        if (paperAdapter != null) {
            paperAdapter.notifyDataSetChanged();
            correctScore = 0;
            // Re-reads the top paper's flag, then countCompletedPapers adds the list papers. For
            // example, the top paper done and 2 list papers done gives a correctScore of 3.
            paperCompleted = PreferenceUtil.getOrInitBoolean(prefs, prefsEditor, selectedPaperKey);
            if (paperCompleted) {
                correctScore += 1;
                set1ImageView.setImageResource(R.drawable.ic_completedset);
                androidx.core.widget.ImageViewCompat.setImageTintList(set1ImageView, ColorStateList.valueOf(getResources().getColor(R.color.completed)));
                set1ActionView.setText("Retake Test");
                set1ActionView.setTextColor(Color.parseColor("#2D9307"));
            }
            countCompletedPapers();
            updateProgress();
        }
    }
    /**
     * Only adds to correctScore, so callers reset it first when recounting. Each key is built from
     * the user's email, the subject and the paper name, the same way selectedPaperKey is.
     */
    private void countCompletedPapers() {
        String userId = currentUser.getEmail();
        for (Paper paper : papers) {
            String key = PreferenceUtil.buildPersistentKey(userId, subjectName, paper.getName());
            boolean completed = PreferenceUtil.getOrInitBoolean(prefs, prefsEditor, key);
            if (completed) {
                correctScore += 1;
            }
        }
    }
    /**
     * With visible true the top card shows and the unlock card is left unchanged while daysLeft is
     * above 0. With daysLeft 5 the method returns early, and with 0 or less the unlock card shows.
     * With visible false both cards are hidden.
     */
    private void setUnlockVisible(boolean visible) {
        if (visible) {
            set1Card.setVisibility(View.VISIBLE);
            if (daysLeft > 0)
                return;
        } else
            set1Card.setVisibility(View.GONE);
        unlockAllCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * Handles taps on the top paper card (topOne) and on the unlock card.
     */
    public void paper1Click(View view) {
        switch (view.getId()) {
            case R.id.topOne:
                //OPEN 1ST PAPER
                setUnlockVisible(false);
                loadingBar.setVisibility(View.VISIBLE);
                paperList.setVisibility(View.INVISIBLE);
                StorageReference reference = FirebaseStorage.getInstance().getReferenceFromUrl(selectedPaperUrl);
                String language = set1LanguageView.getText().toString().trim().toLowerCase();
                // The language text was lowercased above, so "available in : english, hindi" gives
                // true, while "available in : hindi" gives false because it has no comma.
                isHindi = (language.contains("hindi") && language.contains(","));
                // The download is capped at 10 MiB (10,485,760 bytes). A larger file fails and
                // goes to the failure listener.
                final long TEN_MEGABYTES = 1024 * 1024 * 10;
                reference.getBytes(TEN_MEGABYTES).addOnSuccessListener(new OnSuccessListener<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        loadingBar.setVisibility(View.GONE);
                        // On Android the default charset used here is UTF-8.
                        String jsonPaper = new String(bytes);
                        Intent intent = new Intent(TestMcqPapers.this, PreTestActivity.class);
                        intent.putExtra("SubjectName", subjectName);
                        intent.putExtra("PaperName", set1Text.getText());
                        intent.putExtra("MinMarks", 0);
                        intent.putExtra("paperJson", jsonPaper);
                        intent.putExtra("isHindi", isHindi);
                        startActivity(intent);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Undoes the loading state so the list can be tapped again.
                        loadingBar.setVisibility(View.INVISIBLE);
                        paperList.setVisibility(View.VISIBLE);
                        Toast.makeText(TestMcqPapers.this, "Server Busy", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.unlockAll:
                setUnlockVisible(false);
                // Pick2 gets the subject both through this static field and as an intent extra.
                SubscribeToSubject2.selectedSubject = subjectName;
                Intent pick2 = new Intent(this, Pick2.class);
                pick2.putExtra("subjectName", subjectName);
                startActivity(pick2);
                break;
        }
    }

    /**
     * The listener's pos indexes papers after the first paper was removed, so it matches the
     * adapter rows. loadPapers is started only once the listener exists.
     */
    void setupPaperAdapter() {
        paperClickListener = (view, pos, setName, isCompleted) -> {
            // Unlike the top card, this test is case-sensitive: it needs lowercase "hindi" and a
            // comma in setName.
            isHindi = (setName.contains("hindi") && setName.contains(","));
            String paperName = papers.get(pos).getName();
            if (isCompleted) {//Check if the set is completed
                //OPEN THE RESULT SCREEN
                String path = subjectName + paperName;
                String data = FileHelper.readAttemptFile(this, path);
                // An empty string means no attempt was saved for this paper.
                if (data.length() > 0) {
                    Intent intent = new Intent(this, HomeViewAttemptActivity.class);
                    intent.putExtra("subjectName", subjectName);
                    intent.putExtra("paperName", paperName);
                    intent.putExtra("paperJson", data);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "No Data found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Only these three exact free-set names can be opened without remaining days. Any
                // other name with daysLeft at 0 or less goes to Pick2 instead of being downloaded.
                if (!paperName.equals("Question Set 01 (Free)") && !paperName.equals("Question Set 1 (Free)") && !paperName.equals("Question Set 01") && daysLeft <= 0) {
                    SubscribeToSubject2.selectedSubject = subjectName;
                    Intent pick2 = new Intent(this, Pick2.class);
                    pick2.putExtra("subjectName", subjectName);
                    startActivity(pick2);
                } else {
                    setUnlockVisible(false);
                    loadingBar.setVisibility(View.VISIBLE);
                    paperList.setVisibility(View.INVISIBLE);
                    final long TEN_MEGABYTES = 1024 * 1024 * 10;
                    StorageReference reference = FirebaseStorage.getInstance().getReferenceFromUrl(papers.get(pos).getPath());
                    reference.getBytes(TEN_MEGABYTES).addOnSuccessListener(bytes -> {
                        loadingBar.setVisibility(View.GONE);
                        String jsonPaper = new String(bytes);
                        Intent intent = new Intent(TestMcqPapers.this, PreTestActivity.class);
                        intent.putExtra("SubjectName", subjectName);
                        intent.putExtra("PaperName", paperName);
                        intent.putExtra("MinMarks", 0);
                        intent.putExtra("paperJson", jsonPaper);
                        intent.putExtra("isHindi", isHindi);
                        startActivity(intent);
                    }).addOnFailureListener(exception -> {
                        loadingBar.setVisibility(View.INVISIBLE);
                        paperList.setVisibility(View.VISIBLE);
                        Toast.makeText(TestMcqPapers.this, "Server Busy", Toast.LENGTH_SHORT).show();
                    });
                }

            }
        };
        loadPapers();
    }
    /**
     * Each document's ID becomes the paper name and its Path field the Storage URL, kept in query
     * order. On failure the shimmer keeps running and no adapter is built.
     */
    void loadPapers(){
        papers = new ArrayList<>();
        firestore.collection("Subjects/" + subjectName + "/Papers").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if(task.isSuccessful()){
                    QuerySnapshot querySnapshot = task.getResult();
                    for(QueryDocumentSnapshot documentSnapshot : querySnapshot){
                        String name = documentSnapshot.getId();
                        String link = documentSnapshot.getString("Path");
                        papers.add(new Paper(name, link));
                    }
                    loadingShimmer.stopShimmer();
                    loadingShimmer.setVisibility(View.GONE);
                    showPapers();
                }
            }
        });
    }
    /**
     * Takes the first paper out for the top card and removes it from papers, matching the head
     * removal of the metadata lists in onDataLoaded. The key, the completion flag and the attempt
     * file are all derived from that first paper's name.
     */
    void showPapers() {
        if (papers != null) {
            setUnlockVisible(true);
            selectedPaperName = papers.get(0).getName();
            selectedPaperKey = PreferenceUtil.buildPersistentKey(currentUser.getEmail(), subjectName, selectedPaperName);
            paperCompleted = PreferenceUtil.getOrInitBoolean(prefs, prefsEditor, selectedPaperKey);
            // The attempt file key is subjectName plus the paper name, the same path openAttempt
            // reads.
            selectedSubjectKey = subjectName + selectedPaperName;
            if (FileHelper.attemptFileExists(this, selectedSubjectKey)) {
                set1AttemptView.setPaintFlags(set1AttemptView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                set1AttemptView.setVisibility(View.VISIBLE);
            }
            if (paperCompleted) {
                correctScore += 1;
                set1ImageView.setImageResource(R.drawable.ic_completedset);
                androidx.core.widget.ImageViewCompat.setImageTintList(set1ImageView, ColorStateList.valueOf(getResources().getColor(R.color.completed)));
                set1ActionView.setText("Retake Test");
                set1ActionView.setTextColor(Color.parseColor("#2D9307"));
            }
            selectedPaperUrl = papers.get(0).getPath();
            set1Text.setText(selectedPaperName);
            papers.remove(0);
        }
        // Runs after the first paper was removed, so it counts only the list papers and does not
        // count the top one twice.
        countCompletedPapers();
        if (daysLeft > 0) {
            unlockAllCard.setVisibility(View.GONE);
        } else {
            unlockAllCard.setVisibility(View.VISIBLE);
        }
        paperAdapter = new PaperAdapter(TestMcqPapers.this, papers, paperClickListener, daysLeft, subjectName, setMcqCounts, setLanguages, true);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        paperList.setLayoutManager(manager);
        paperList.setItemAnimator(new DefaultItemAnimator());
        paperList.setNestedScrollingEnabled(false);
        paperList.setAdapter(paperAdapter);
        updateProgress();
    }
    /**
     * For example, a correctScore of 3 with 7 tests gives 3/7*100 = 42.86, which ceil raises to
     * 43.0 and shows as "43.0 %". A total below 1 leaves the progress at 0.
     */
    private void updateProgress() {
        double progressPercentage = 0;
        double totalTest = Double.parseDouble(totalTestsView.getText().toString());
        if (totalTest >= 1) {
            progressPercentage = Math.ceil(correctScore / totalTest * 100);
        }
        progressBar.setProgressText(progressPercentage + " %");
        // The progress is parsed from the same double text, so the bar and the label agree.
        progressBar.setProgress(Float.parseFloat("" + progressPercentage));
    }
    String getUserEmail(){
        return currentUser.getEmail();
    }
}
