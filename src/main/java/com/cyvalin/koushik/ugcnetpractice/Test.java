/*
 * Runs a timed test of one question per page and scores it. The question source named by the
 * intent's "sPath" is given setupPager as its callback, which builds the pager and reads the
 * question count into totalQuestions; navigation and scoring depend on that count. A two-hour
 * CountDownTimer shows the time left and records the time used in elapsedMillis. Finishing, from
 * the confirm dialog or when the timer runs out, tallies the page fragments, opens the result
 * screen with the counts and time, and then switches every page into review mode.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.json.JSONException;
import org.json.JSONObject;

import app.quiz.QuestionPagerAdapter;
import base.BaseActivity;

public class Test extends BaseActivity implements QuizFragment.OnFragmentInteractionListener {

    private String sPath;
    QuestionPagerAdapter pagerAdapter;
    ViewPager2 testPager;
    TabLayout tabLayout;
    Button nextButton, skipButton, leftButton;
    FrameLayout buttonBar;
    TextView timerView;
    CountDownTimer countDownTimer;
    /**
     * Time used so far, written on each timer tick and read by submitTest to format the reported
     * time.
     */
    long elapsedMillis;
    TextView titleView;
    QuestionSource questionSource;
    JSONObject rootJson, infoJson;
    /**
     * Read from the JSON field Info.Total in setupPager; it stays 0 if that parse fails.
     */
    int totalQuestions;
    private String jsonText;

    private void showConfirmDialog(String text, boolean isFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> onConfirmChoice(isFinish, dialog, id))
                .setNegativeButton("No", Test::onCancelChoice);

        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation");
        alert.show();
    }

    /**
     * The same dialog serves both exits: isFinish scores the test, otherwise super.onBackPressed
     * leaves the screen, skipping this class's override, which would only reopen the dialog.
     */
    private void onConfirmChoice(boolean isFinish, DialogInterface dialog, int id) {
        if (isFinish) {
            submitTest();
        }
        else {
            super.onBackPressed();
        }
    }

    private static void onCancelChoice(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void showAnswerReview() {
        skipButton.setVisibility(View.GONE);
        // Stopping the timer keeps onFinish from scoring the test a second time while answers are
        // on show.
        countDownTimer.cancel();
        for (int i = 0; i< totalQuestions; i++) {
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which here is the
            // position, so this finds page i if it has been created.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (fragment instanceof QuizFragment) {
                ((QuizFragment) fragment).setReviewMode(true);
            }
            else {
                BasicQuizFragment choiceQuestionFragment = (BasicQuizFragment) fragment;
                if (choiceQuestionFragment != null)
                    choiceQuestionFragment.setReviewMode(true);
            }
        }

        buttonBar.setVisibility(View.INVISIBLE);
        titleView.setText("Test Answers");

        testPager.setCurrentItem(0);
    }

    /**
     * Tab labels are 1-based, so position 0 shows "1".
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(""+(position+1));
    }

    private void setupPager() {
        jsonText = this.questionSource.data;

        pagerAdapter = new QuestionPagerAdapter(this, jsonText, false);
        testPager.setAdapter(pagerAdapter);
        // A large offscreen limit keeps page fragments alive, so the tag lookups in scoring,
        // skipping and review can find them.
        testPager.setOffscreenPageLimit(100);
        // Swiping is off, so pages change only through the buttons.
        testPager.setUserInputEnabled(false);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));

        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, testPager, Test::setTabTitle);
        mediator.attach();

        try {
            rootJson = new JSONObject(jsonText);
            infoJson = rootJson.getJSONObject("Info");
            totalQuestions = infoJson.getInt("Total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goNext(View view) {
        // Clamps at the last page: with 50 questions, from page 49 the target 50 exceeds 49, so it
        // stays on 49.
        testPager.setCurrentItem((testPager.getCurrentItem()+1>totalQuestions-1 ? totalQuestions-1:testPager.getCurrentItem()+1));
    }

    private void goPrevious(View view) {
        testPager.setCurrentItem((testPager.getCurrentItem()-1<0 ? 0:testPager.getCurrentItem()-1));
    }

    /** Forgets the current page's pick, so that it counts as skipped, and moves on. */
    private void onSkipClick(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + testPager.getCurrentItem());
        if (fragment instanceof QuizFragment)
            ((QuizFragment) fragment).clearSelection(((QuizFragment) fragment).selectedView);
        else if (fragment != null)
            ((BasicQuizFragment) fragment).clearSelection(((BasicQuizFragment) fragment).selectedView);
        goNext(view);
    }

    private void onFinishClick(View view) {
        showConfirmDialog("Do you want to Finish this Test?", true);
    }

    void submitTest() {
        int score = 0, incorrect = 0, skipped = totalQuestions;
        for (int i=0; i<totalQuestions; i++) {
            // Pages of type "tq" use QuizFragment and all others BasicQuizFragment; the adapter's
            // type list picks the cast.
            if ("tq".equals(pagerAdapter.questionTypes.get(i))) {
                QuizFragment fragment = (QuizFragment) getSupportFragmentManager().findFragmentByTag("f" + i);
                if (fragment != null) {
                    int status = fragment.getAnswerStatus();
                    // Status 1 counts as correct and 0 as unanswered; any other value counts as
                    // incorrect.
                    if (status == 1) {
                        score++;
                    }
                    else if (status != 0) {
                        incorrect++;
                    }
                }
            }
            else {
                BasicQuizFragment fragment = (BasicQuizFragment) getSupportFragmentManager().findFragmentByTag("f" + i);
                if (fragment != null) {
                    int status = fragment.getAnswerStatus();
                    if (status == 1) {
                        score++;
                    }
                    else if (status != 0) {
                        incorrect++;
                    }
                }
            }
        }

        Intent intent = new Intent(this, testResult.class);
        // Skipped starts at the total and loses each answered page, so unanswered pages and pages
        // with no fragment both count as skipped: 10 questions, 6 right and 2 wrong give 2
        // skipped.
        intent.putExtra("score", score); intent.putExtra("skipped", skipped-(score+incorrect));
        intent.putExtra("incorrect", incorrect);
        // Minutes and seconds of the time used: 125000 ms gives 2 and 5, sent as "2:05" after the
        // single digit is zero-padded.
        int _mins = (int) elapsedMillis / 1000 / 60;
        int _secs = (int) elapsedMillis / 1000 % 60;
        String secs = ""+_secs;
        if(secs.length() == 2) secs = _secs+"";
        else secs = "0" + secs;
        intent.putExtra("time", _mins+":"+secs);
        intent.putExtra("bestKey", getIntent().getStringExtra("bestKey"));
        // The "bestKey" and "minMarkReq" extras pass from the starting intent to the result
        // screen, with minMarkReq falling back to 0.
        intent.putExtra("minMarkReq", getIntent().getLongExtra("minMarkReq", 0));
        startActivity(intent);

        Handler handler = new Handler();
        // Review mode is set half a second after the result screen is started, leaving this screen
        // showing answers underneath it.
        handler.postDelayed(this::showAnswerReview, 500);
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog("Do you want to go back?", false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a running timer from calling submitTest after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.test_bar);
        getSupportActionBar().setTitle("Free Test");

        sPath = getIntent().getStringExtra("sPath");

        timerView = getSupportActionBar().getCustomView().findViewById(R.id.timer);
        buttonBar = getSupportActionBar().getCustomView().findViewById(R.id.button);
        titleView = getSupportActionBar().getCustomView().findViewById(R.id.title);
        testPager = findViewById(R.id.testPager);

        // The pager and question count exist only once this source calls setupPager.
        questionSource = new QuestionSource(sPath, this::setupPager);

        leftButton = findViewById(R.id.left);
        nextButton = findViewById(R.id.next);
        skipButton = findViewById(R.id.skip);

        nextButton.setOnClickListener(this::goNext);
        leftButton.setOnClickListener(this::goPrevious);
        skipButton.setOnClickListener(this::onSkipClick);

        // 7,200,000 ms is two hours, counted down in one-second ticks.
        long startTime = 7200000;
        long interval = 1000;

        countDownTimer = new CountDownTimer(startTime, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                int _mins = (int) millisUntilFinished / 1000 / 60;
                int _secs = (int) millisUntilFinished / 1000 % 60;
                String secs = "" + _secs;
                if (secs.length() == 2) secs = _secs + "";
                else secs = "0" + secs;
                // Time used is the start minus what remains: 7,080,000 ms left means 120,000 ms
                // used.
                elapsedMillis = startTime - millisUntilFinished;
                timerView.setText(_mins + ":" + secs);
            }

            @Override
            public void onFinish() {
                // Running out of time scores the test as if Finish had been confirmed.
                submitTest();
            }
        };

        countDownTimer.start();

        buttonBar.setOnClickListener(this::onFinishClick);
    }
}
