package com.cyvalin.koushik.ugcnetpractice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c2.ResultCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.z_2;

import i6.f_2;
import i6.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import x7.q_2;

import y1.PaperAdapter;
import y1.Paper;

/**
 * Lists the papers of one subject. The first paper gets its own entry (set1), and the rest go into
 * the list.
 */
public class PaperTest extends c.c_2 {

    List<String> subjects;
    FirebaseFirestore firestore;
    q_2 user;
    SharedPreferences prefs;
    RecyclerView paperList;
    TextView subjectName;

    /**
     * Stays -1 if Misc/Data fails to load, and is passed on unchanged.
     */
    long minMarks=-1;

    RelativeLayout set1Layout, unlockAllLayout;
    RelativeLayout loadingLayout, contentLayout;
    ProgressBar progressBar;
    Paper selectedPaper;
    List<Paper> papers;

    String subject;

    int attempts;
    FloatingActionButton floatingButton;
    ScrollView scrollView;

    int loadedCount=0;
    TextView totalTestText, totalQuestionText;

    private void loadMinMarks()
    {
        // Reads minMarks from Misc/Data. This is one of the three counted loads.
        firestore.a("Misc").A("Data").f().d(new f_2<com.google.firebase.firestore.i_2>() {
            @Override
            public void onComplete(l_2<com.google.firebase.firestore.i_2> task) {
                if(task.s())
                {
                    com.google.firebase.firestore.i_2 doc=task.o();
                    minMarks= (long)doc.r("minMarks");
                }
                // Called on failure too, so the screen still leaves the loading state.
                onPartLoaded();
            }
        });

    }

    /**
     * Not counted in loadedCount. The totals fill in whenever they arrive, before or after the
     * content shows.
     */
    private void loadSubjectInfo()
    {
        firestore.a("Subjects").A(subject).f()
                .d(new f_2<com.google.firebase.firestore.i_2>() {
                    @Override
                    public void onComplete(l_2<com.google.firebase.firestore.i_2> task) {
                        if(task.s())
                        {
                            com.google.firebase.firestore.i_2 doc=task.o();
                            totalTestText.setText(doc.r("totalTest").toString());
                            totalQuestionText.setText(doc.r("totalQuestion").toString());

                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        P(toolbar);
        I().D("Select Paper");


        firestore = FirebaseFirestore.f();
        user= FirebaseAuth.getInstance().e();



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

        k4.a_2 indeterminateDrawable = new k4.a_2();

        progressBar.setIndeterminateDrawable(indeterminateDrawable);

        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        subject = getIntent().getStringExtra("Subject");

        // Only the text after the first dot is shown, so "3.Computer Science" shows "Computer
        // Science". With no dot, indexOf gives -1 and the whole string shows.
        subjectName.setText(subject.substring(subject.indexOf('.') + 1));

        // Papers, attempts and minMarks each call onPartLoaded once, in any order. The content
        // appears after the third call.
        loadSubjectInfo();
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
        // The button shows once the view has scrolled more than 100 pixels.
        if (scrollView.getScrollY() > 100) {
            // User has scrolled down
            floatingButton.t();
        } else {
            // User is near the top
            floatingButton.l();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE is set only by set1Click before leaving, so returning restores the content.
        // GONE, which means still loading, is left alone.
        if (contentLayout.getVisibility() == View.INVISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        setLockViewsVisible(true);
    }

    /**
     * Hiding hides both entries. Showing brings back unlockAll only when there are no attempts,
     * because with attempts it stays hidden.
     */
    private void setLockViewsVisible(boolean visible)
    {
        set1Layout.setVisibility(visible?View.VISIBLE:View.GONE);

        if(!visible||attempts<=0)
        {
            unlockAllLayout.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }


    public void set1Click(View view) {

        Intent i;
        switch (view.getId()) {

            // Opens the first paper, which onPartLoaded took out of the list.
            case R.id.relativeLayoutsSet1:
                setLockViewsVisible(false);

                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);

                i = new Intent(PaperTest.this, PreTestActivity.class);
                i.putExtra("SubjectName", subject);
                i.putExtra("PaperName", selectedPaper.getName());
                i.putExtra("URL", selectedPaper.path);
                i.putExtra("MinMarks",minMarks);
                break;

            case R.id.relativeLayoutsUnlockAll:
                setLockViewsVisible(false);

                // The static field is set before the next screen starts.
                SubscribeToSubject2.subjectName = subject;
                i = new Intent(PaperTest.this, Pick2.class);
                i.putExtra("SubjectName", subject);
                break;

            default:
                return;

        }

        startActivity(i);
    }

    /**
     * Each document id becomes a paper name, and its Path field becomes the path.
     */
    private void onPapersLoaded(l_2 task)
    {
        if(task.s())
        {
            a0_2 qs= (a0_2)task.o();

            for(z_2 d:qs)
            {
                com.google.firebase.firestore.i_2 document= d;
                papers.add(new Paper(document.p(),document.t("Path")));
                System.out.println(document.p());
            }

        }
        else
        {
            System.out.println("Error");
        }
        onPartLoaded();
    }

    void loadPapers()
    {
        papers=new ArrayList<>();

        // Reset before the attempt and minMarks loads start, so all three completions count toward
        // the same total.
        loadedCount=0;

        // Reads the Papers subcollection under this subject's document.
        firestore.a("Subjects/" + subject + "/Papers").d().d(task -> onPapersLoaded(task));
    }


    // Runs the final setup once subject attempts, papers and min marks have all loaded
    void onPartLoaded()
    {
        // Runs only when the count reaches exactly 3. Any later call skips this block.
        if(++loadedCount==3)
        {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);


            if(papers.size()>0)
            {
                // The first paper feeds the set1 entry and is removed, so the list shows only the
                // rest.
                selectedPaper = papers.get(0);
                papers.remove(0);
            }

            if(attempts>0)
            {
                unlockAllLayout.setVisibility(View.GONE);
            }


            PaperAdapter adapter=new PaperAdapter(PaperTest.this, papers, attempts>0, subject, minMarks);

            paperList.setLayoutManager(new LinearLayoutManager(PaperTest.this));
            paperList.setAdapter(adapter);

        }
    }


    void loadAttempts()
    {
        new AppRepository().loadAttemptCount(subject, new ResultCallback() {
            @Override
            public void onResult(Object s) {
                // The callback must deliver an Integer, or this cast fails.
                attempts=(int)s;
                onPartLoaded();
            }
        });
    }
}
