/*
 * Shows a stored test paper from the intent's paperJson extra in a ViewPager2 with swiping turned
 * off, with numbered tabs and previous/next buttons to move between pages. onCreate reads the
 * extras, builds a key from the user's email, subject code and subject name, and calls loadPaper.
 * loadPaper builds the QuestionPagerAdapter in review mode and reads the question count from
 * Info.Total. The public answers and optionLabels maps start empty.
 */
package com.cyvalin.koushik.ugcnetpractice.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.quiz.HtmlQuestionFragment;
import app.quiz.MathQuestionFragment;
import app.quiz.QuestionPagerAdapter;
import app.utils.PreferenceUtil;

public class ViewAttemptActivity extends AppCompatActivity
implements HtmlQuestionFragment.HtmlQuestionListener,
        MathQuestionFragment.MathQuestionListener{
    ViewPager2 testPager ;
    int selectedTab = 0, totalQuestions = 0;
    String subjectName, subjectCode, paperJson, paperKey;
    Button nextButton, prevButton;
    TabLayout tabLayout;
    public Map<Integer,String> answers;
    public Map<Integer,String> optionLabels;
    QuestionPagerAdapter pagerAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public boolean isHindi = false;

    /**
     * Clamps at totalQuestions-1; for example, with 50 questions, pressing on page 49 stays on 49.
     */
    private void onNextClicked(View v){
        testPager.setCurrentItem(testPager.getCurrentItem()+1
                > totalQuestions-1?totalQuestions-1:testPager.getCurrentItem()+1);
    }
    /**
     * Clamps at 0, so pressing on the first page stays there.
     */
    private void onPrevClicked(View v){
        testPager.setCurrentItem(testPager.getCurrentItem()-1 < 0?0:testPager.getCurrentItem()-1);
    }
    private static void setTabTitle(TabLayout.Tab tab, int position){
        // Tabs are numbered from 1, so position 0 shows "1".
        tab.setText(""+(position+1));
    }

    void loadPaper(String paper){
        pagerAdapter = new QuestionPagerAdapter(this,paper, isHindi,true);
        testPager.setAdapter(pagerAdapter);
        try {
            JSONObject paperObj = new JSONObject(paper);
            // If the JSON has no Info.Total, totalQuestions keeps its previous value and the next
            // button clamps against that.
            totalQuestions =  paperObj.getJSONObject("Info").getInt("Total");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Attached after setAdapter, because the mediator builds its tabs from the pager's
        // adapter.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout,
                testPager, (tab, position) -> setTabTitle(tab,position));
        tabLayoutMediator.attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_attempt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        answers = new HashMap<>();
        optionLabels = new HashMap<>();
        prevButton = findViewById(R.id.left);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(v -> onNextClicked(v));
        prevButton.setOnClickListener(v -> onPrevClicked(v));
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = prefs.edit();
        paperJson = getIntent().getStringExtra("paperJson");
        subjectCode = getIntent().getStringExtra("sub");
        subjectName = getIntent().getStringExtra("SubjectName");
        // Only the exact value "Hindi" switches the language; a missing extra gives false.
        isHindi = "Hindi".equals(getIntent().getStringExtra("lang"));
        // Needs a signed-in user, because getCurrentUser returns null when no one is signed in.
        paperKey = PreferenceUtil.buildTemporaryKey(FirebaseAuth.getInstance().getCurrentUser().getEmail(), subjectCode, subjectName);
        tabLayout = findViewById(R.id.tabLayout);
        testPager = findViewById(R.id.testPager);
        // Swiping is turned off, so the page changes only through the buttons or the tabs.
        testPager.setUserInputEnabled(false);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
        loadPaper(paperJson);


    }

}
