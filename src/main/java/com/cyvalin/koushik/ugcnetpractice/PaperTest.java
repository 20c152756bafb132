/*
 * Shows the papers of one subject, passed in the "Subject" extra, and opens either a paper's
 * pre-test screen or the purchase screen. onCreate starts four Firestore-backed loads. The papers
 * and minimum-marks reads call onPartLoaded whether or not they succeed, and the attempts load
 * calls it when its result arrives. The third such call reveals the content and builds the list,
 * while the subject totals fill their labels on their own. The first paper is pulled out as the
 * set behind set1Layout and the rest go to the list. Opening a paper downloads its JSON from
 * Firebase Storage before PreTestActivity starts.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ResultCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.quiz.PaperAdapter;
import app.quiz.Paper;
import loading.LoadingDrawable;

public class PaperTest extends AppCompatActivity {

    List<String> subjects;
    FirebaseFirestore firestore;
    FirebaseUser user;
    SharedPreferences prefs;
    RecyclerView paperList;
    TextView subjectName;

    /**
     * Stays -1 when the Misc/Data read fails, and openPreTest passes it on as an int.
     */
    long minMarks=-1;

    RelativeLayout set1Layout, unlockAllLayout;
    RelativeLayout loadingLayout, contentLayout;
    ProgressBar progressBar;
    Paper selectedPaper;
    List<Paper> papers;

    String subject;

    /**
     * Days left from getDaysLeft. It is 0 by default until loaded, and 0 or less means the unlock
     * option is shown.
     */
    int attempts;
    FloatingActionButton floatingButton;
    ScrollView scrollView;

    /**
     * Counts completed loads; onPartLoaded acts when this reaches 3.
     */
    int loadedCount=0;
    TextView totalTestText, totalQuestionText;

    private void loadMinMarks()
    {
        firestore.collection("Misc").document("Data").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if(task.isSuccessful())
                {
                    DocumentSnapshot doc=task.getResult();
                    // Failure still counts as loaded, so the screen opens with minMarks at -1.
                    minMarks= (long)doc.get("minMarks");
                }
                onPartLoaded();
            }
        });

    }

    /**
     * Not counted by onPartLoaded, so the totals fill in whenever this read returns, before or
     * after the content shows.
     */
    private void loadSubjectInfo()
    {
        firestore.collection("Subjects").document(subject).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if(task.isSuccessful())
                        {
                            DocumentSnapshot doc=task.getResult();
                            totalTestText.setText(doc.get("totalTest").toString());
                            totalQuestionText.setText(doc.get("totalQuestion").toString());

                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Paper");


        firestore = FirebaseFirestore.getInstance();
        user= FirebaseAuth.getInstance().getCurrentUser();



        floatingButton = findViewById(R.id.floating_action_button);
        scrollView = findViewById(R.id.scrollView);

        subjectName = findViewById(R.id.subName);

        prefs = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);


        subjects = new ArrayList<>();

        Set<String> set=prefs.getStringSet("MySubjects",null);
        subjects.addAll(set);

        paperList=findViewById(R.id.recyclerViewTest);
        paperList.setNestedScrollingEnabled(false);

        contentLayout = this.findViewById(R.id.content);
        loadingLayout = this.findViewById(R.id.loadingLayout);

        progressBar = this.findViewById(R.id.progressBar);


        set1Layout = this.findViewById(R.id.relativeLayoutsSet1);
        unlockAllLayout = this.findViewById(R.id.relativeLayoutsUnlockAll);

        totalTestText = this.findViewById(R.id.lbt);
        totalQuestionText = this.findViewById(R.id.lbm);

        LoadingDrawable indeterminateDrawable = new LoadingDrawable();

        progressBar.setIndeterminateDrawable(indeterminateDrawable);

        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        subject = getIntent().getStringExtra("Subject");

        // Drops everything up to the first '.', so "3.Physics" shows "Physics". With no '.',
        // indexOf gives -1 and the whole name shows.
        subjectName.setText(subject.substring(subject.indexOf('.') + 1));

        loadSubjectInfo();
        // loadPapers resets loadedCount to 0 before the counted loads report back.
        loadPapers();
        loadAttempts();
        loadMinMarks();

        floatingButton.setOnClickListener(this::scrollToTop);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            updateFabVisibility();
        });
    }

    private void scrollToTop(View view) {
        scrollView.smoothScrollTo(0, 0);
    }

    private void updateFabVisibility() {
        // Scroll offset is in pixels; the button appears once the view is more than 100 pixels
        // from the top.
        if (scrollView.getScrollY() > 100) {
            // User has scrolled down
            floatingButton.show();
        } else {
            // User is near the top
            floatingButton.hide();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE is set only by the set1 branch of set1Click while the paper downloads, so
        // returning from the pre-test screen restores the content.
        if (contentLayout.getVisibility() == View.INVISIBLE) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, including the first one before loads finish. Attempts is still 0
        // then, so the unlock option shows until onPartLoaded hides it.
        setLockViewsVisible(true);
    }

    private void setLockViewsVisible(boolean visible)
    {
        set1Layout.setVisibility(visible?View.VISIBLE:View.GONE);

        // Hiding hides both views; showing reveals the unlock option only when no attempts are
        // left.
        if(!visible||attempts<=0)
        {
            unlockAllLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }


    public void set1Click(View view) {

        Intent i;
        // Dispatches on the view id, so onPaperClick can pass unlockAllLayout to reach the
        // purchase branch.
        switch (view.getId()) {

            case R.id.relativeLayoutsSet1:
                // A subject with no papers has no first paper to open.
                if (selectedPaper == null) return;
                setLockViewsVisible(false);

                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);

                openPreTest(selectedPaper);
                return;

            case R.id.relativeLayoutsUnlockAll:
                setLockViewsVisible(false);

                // The subject reaches Pick2 both through this static field and as the
                // "subjectName" extra.
                SubscribeToSubject2.selectedSubject = subject;
                i = new Intent(PaperTest.this, Pick2.class);
                i.putExtra("subjectName", subject);
                break;

            default:
                return;

        }

        startActivity(i);
    }

    /**
     * PreTestActivity takes the paper's question JSON, so it is downloaded first.
     */
    private void openPreTest(Paper paper) {
        // The download is capped at 1024*1024*10 = 10,485,760 bytes, and the bytes become the
        // paperJson extra as a string.
        FirebaseStorage.getInstance().getReferenceFromUrl(paper.getPath()).getBytes(1024 * 1024 * 10)
                .addOnSuccessListener(bytes -> {
                    Intent i = new Intent(PaperTest.this, PreTestActivity.class);
                    i.putExtra("SubjectName", subject);
                    i.putExtra("PaperName", paper.getName());
                    i.putExtra("paperJson", new String(bytes));
                    i.putExtra("MinMarks", (int) minMarks);
                    startActivity(i);
                });
    }

    /** A row opens its paper while attempts are left, and the purchase otherwise. */
    private void onPaperClick(View view, int pos, String language, boolean attemptClicked) {
        // pos indexes papers after the first entry was removed as selectedPaper, so row 0 is the
        // second paper loaded.
        if (attempts > 0)
            openPreTest(papers.get(pos));
        else
            set1Click(unlockAllLayout);
    }

    private void onPapersLoaded(Task<QuerySnapshot> task)
    {
        if(task.isSuccessful())
        {
            QuerySnapshot qs= task.getResult();

            for(QueryDocumentSnapshot document:qs)
            {
                // Each paper is its document id plus its Path field, the storage URL that
                // openPreTest downloads.
                papers.add(new Paper(document.getId(),document.getString("Path")));
                System.out.println(document.getId());
            }

        }
        else
        {
            System.out.println("Error");
        }
        // Counted even on failure, which leaves papers empty.
        onPartLoaded();
    }

    void loadPapers()
    {
        papers=new ArrayList<>();

        loadedCount=0;

        firestore.collection("Subjects/" + subject + "/Papers").get().addOnCompleteListener(task -> onPapersLoaded(task));
    }


    // Runs the final setup once subject attempts, papers and min marks have all loaded
    void onPartLoaded()
    {
        // The pre-increment means the third completed load, in any order, runs this block.
        if(++loadedCount==3)
        {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);


            if(papers.size()>0)
            {
                // With papers A, B and C, A becomes the set1 paper and the list shows B and C.
                // With no papers, selectedPaper stays null.
                selectedPaper = papers.get(0);
                papers.remove(0);
            }

            if(attempts>0)
            {
                unlockAllLayout.setVisibility(View.GONE);
            }


            // The adapter gets the papers without the first entry, plus the current attempts
            // count.
            PaperAdapter adapter=new PaperAdapter(PaperTest.this, papers, this::onPaperClick, attempts, subject, null, null, true);

            paperList.setLayoutManager(new LinearLayoutManager(PaperTest.this));
            paperList.setAdapter(adapter);

        }
    }


    void loadAttempts()
    {
        new FirebaseDataManager().getDaysLeft(subject, new ResultCallback() {
            @Override
            public void onResult(Object s) {
                // The cast requires getDaysLeft to deliver an Integer.
                attempts=(int)s;
                onPartLoaded();
            }
        });
    }
}
