/*
 * Runs a timed two-paper mock test screen. onCreate fetches the test config and picks each paper's
 * language, asking once through PaperChooserDialog and afterwards reusing PaperPrefs; only then
 * does it call setupViews, so the session, both answer sheets and most view fields stay null until
 * the fetch returns. setupViews loads saved or fresh answer sheets from MockTestSession, wires the
 * buttons, starts the countdown and calls reloadPaper, which rebuilds the tabs, question grid and
 * bar graph for the selected paper. Selecting a tab drives loadQuestion, which renders the
 * question and writes option picks and review marks into currentAnswers. refreshStatusDisplay then
 * recounts the statuses for the graph and the grid, and progress is written back to
 * MockTestSession on pause, back, save and submit.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import callbacks.ResultCallback;

import adapter.QuestionGridAdapter;

import dialog.PaperChooserDialog;

import prefs.PaperPrefs;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.Tools.LinearGraphView.LinearGraphView;
import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts one mock test of two papers (50 and 100 questions). Each paper has an answer sheet of
 * per-question answers (-1 for none, else 0 to 3 for options A to D) and statuses: 0 is written
 * when an option is picked, 2 when marked for review; clearing a review mark writes 0 when the
 * question has an answer, else 1.
 */
public class InMockTest extends BaseActivity implements ResultCallback {

    /**
     * Question maps keyed by 1-based question numbers as strings, each entry holding "Q" text and
     * an "O" array of four options. They are parsed from configMap in the fetch callback.
     */
    JSONObject paper1Json, paper2Json;
    PaperPrefs paperPrefs;
    /**
     * Fetched config whose values are whole paper JSON strings, read under the keys paper1eng,
     * paper1hin, paper2def and paper2hin.
     */
    Map<String, String> configMap;

    TextView questionText;
    TextView optionAText, optionBText, optionCText, optionDText;
    CardView optionACard, optionBCard, optionCCard, optionDCard;
    CardView submitCard, laterCard;
    TextView laterText;
    /**
     * Read once in onCreate. optionBackColor and lightGreyColor are the two ends of the option
     * highlight animation.
     */
    int lightGreyColor, optionBackColor, paperSelectedColor, lightBlueColor,purpleColor;
    CardView paper1Button, paper2Button;
    TabLayout tabLayout;
    RecyclerView questionsRecycler;
    ConstraintLayout navMockLayout;
    /**
     * Both sheets live for the whole screen so answers survive paper switches; currentAnswers
     * points at one of them.
     */
    MockTestSession.AnswerSheet paper1Answers, paper2Answers;
    MockTestSession mockTestSession;
    CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the countdown, assigned only in onTick; this value is what every save
     * and the result intent receive.
     */
    long remainingTime;
    String testId;
    /**
     * Set together with currentAnswers by selectCurrentPaper; every question read and answer write
     * goes through these two.
     */
    JSONObject currentPaperJson;
    MockTestSession.AnswerSheet currentAnswers;
    TextView navTitle;
    QuestionGridAdapter questionAdapter;
    LinearGraphView graphView;
    /**
     * 0-based index of the shown question; it equals the selected tab position.
     */
    int currentQuestion;
    /**
     * Mirrors the review button state for the shown question; setMarkForReview keeps it and the
     * button in step.
     */
    boolean markedForReview;
    /**
     * Pixels the drawer slides, set to 1000 in setupViews; while it is 0, opening and closing do
     * nothing.
     */
    int drawerOffset;
    /**
     * Holds 150 only until reloadPaper sets it to 50 or 100 for the selected paper.
     */
    int questionCount = 150;
    boolean paper1Selected = true;
    /**
     * Option card currently highlighted, null when none; every new highlight first fades this one
     * back.
     */
    CardView selectedCard = null;
    boolean navOpen = false;

    /**
     * Always animates from optionBackColor to lightGreyColor over the ValueAnimator default
     * duration, whatever colour the card shows at that moment.
     */
    void unhighlightCard(final CardView c) {
        final ValueAnimator color = ValueAnimator.ofArgb(optionBackColor, lightGreyColor);
        color.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int col = (Integer) animator.getAnimatedValue();
                c.setCardBackgroundColor(col);
            }
        });
        color.start();
    }

    /**
     * Reverse of unhighlightCard, fading the card from lightGreyColor to optionBackColor.
     */
    void highlightCard(final CardView c) {
        final ValueAnimator color = ValueAnimator.ofArgb(lightGreyColor, optionBackColor);
        color.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int col = (Integer) animator.getAnimatedValue();
                c.setCardBackgroundColor(col);
            }
        });
        color.start();
    }

    /**
     * Disables the tap-to-close area first, then slides the drawer right. translationXBy is
     * relative, so opens and closes must alternate; the navOpen checks in the click handlers and
     * onBackPressed keep that order. The first call from setupViews moves the drawer from its
     * laid-out place off to the right.
     */
    void closeNavDrawer() {
        findViewById(R.id.close_area).setClickable(false);
        if (drawerOffset > 0) {
            navMockLayout.animate().translationXBy(drawerOffset);
            navOpen = false;
        }
    }

    /**
     * questionIndex is 0-based while the JSON keys are 1-based, so index 0 reads key "1". The
     * option listeners and the review listener built here capture questionIndex, so they keep
     * writing to this question until the next loadQuestion replaces them.
     */
    void loadQuestion(final int questionIndex) {
        currentQuestion = questionIndex;
        try {
            JSONObject questionJson = currentPaperJson.getJSONObject((questionIndex + 1) + "");
            JSONArray optionsJson = questionJson.getJSONArray("O");
            questionText.setText(Html.fromHtml(questionJson.getString("Q")));
            optionAText.setText(Html.fromHtml(optionsJson.getString(0)));
            optionBText.setText(Html.fromHtml(optionsJson.getString(1)));
            optionCText.setText(Html.fromHtml(optionsJson.getString(2)));
            optionDText.setText(Html.fromHtml(optionsJson.getString(3)));
            final View.OnClickListener btnClicks = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCard != null)
                        unhighlightCard(selectedCard);
                    selectedCard = (CardView) v;
                    highlightCard(selectedCard);
                    // optionId stays -1 only when the clicked view is none of the four option
                    // cards.
                    int optionId = -1;
                    switch (v.getId()) {
                        case R.id.a_card:
                            optionId = 0;
                            break;
                        case R.id.b_card:
                            optionId = 1;
                            break;
                        case R.id.c_card:
                            optionId = 2;
                            break;
                        case R.id.d_card:
                            optionId = 3;
                            break;
                    }
                    currentAnswers.setAnswer(questionIndex, optionId);
                    // Picking an option always sets status 0, and the review mark is cleared after
                    // it, so a marked question becomes answered.
                    currentAnswers.setStatus(questionIndex, 0);
                    System.out.println(currentAnswers.getStatuses());
                    setMarkForReview(false);
                    refreshStatusDisplay();
                }
            };
            // getInt throws when the index is missing from the sheet, and the catch then skips the
            // rest of the method.
            int selectedAnswer = currentAnswers.getAnswers().getInt(questionIndex);
            int status = currentAnswers.getStatuses().getInt(questionIndex);
            // The previous question's highlight is cleared before the stored answer is shown, so
            // only one card is ever highlighted.
            if (selectedCard != null) {
                unhighlightCard(selectedCard);
                selectedCard = null;
            }
            System.out.println("Status Index : " + status);
            // status 2 means the question is marked for review
            switch (status) {
                // Covers statuses 0, 1 and any other value. A stored answer of 0 to 3 is
                // re-highlighted, while -1 leaves every card grey.
                default:
                    setMarkForReview(false);
                    if (selectedAnswer != -1)
                        switch (selectedAnswer) {
                            case 0:
                                selectedCard = optionACard;
                                highlightCard(optionACard);
                                break;
                            case 1:
                                selectedCard = optionBCard;
                                highlightCard(optionBCard);
                                break;
                            case 2:
                                selectedCard = optionCCard;
                                highlightCard(optionCCard);
                                break;
                            case 3:
                                selectedCard = optionDCard;
                                highlightCard(optionDCard);
                                break;
                        }
                    break;
                // A marked question shows no highlighted option even when an answer is stored;
                // setMarkForReview(true) leaves that answer in the sheet.
                case 2:
                    setMarkForReview(true);
                    break;
            }
            laterCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMarkForReview(!markedForReview);
                    // Without the mark, a question with a stored answer is answered (0), else not (1).
                    currentAnswers.setStatus(questionIndex, markedForReview ? 2 : currentAnswers.getAnswers().optInt(questionIndex, -1) != -1 ? 0 : 1);
                    refreshStatusDisplay();
                }
            });
            optionACard.setOnClickListener(btnClicks);
            optionBCard.setOnClickListener(btnClicks);
            optionCCard.setOnClickListener(btnClicks);
            optionDCard.setOnClickListener(btnClicks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tab position maps straight to the 0-based question index.
     */
    void refreshCurrentQuestion() {
        loadQuestion(tabLayout.getSelectedTabPosition());
    }

    /**
     * Counts statuses 0, 1 and 2 across the whole current sheet, ignoring any other value. The
     * counts go to the three text views and are returned in the order attempted, not attempted,
     * marked, which matches the graph colour order. For example, statuses [0,2,1,0] give [2,1,1].
     */
    List<Integer> updateStatusCounts() throws JSONException {
        int attempted = 0, notAttempted = 0, marked = 0;
        for (int i = 0; i < currentAnswers.getStatuses().length(); ++i) {
            int status = currentAnswers.getStatuses().getInt(i);
            switch (status) {
                case 0:
                    ++attempted;
                    break;
                case 1:
                    ++notAttempted;
                    break;
                case 2:
                    ++marked;
                    break;
            }
        }
        TextView attemptedText = findViewById(R.id.attempted_count_text);
        TextView notAttemptedText = findViewById(R.id.not_attempted_count_text);
        TextView reviewText = findViewById(R.id.review_count_text);
        attemptedText.setText(attempted + "");
        notAttemptedText.setText(notAttempted + "");
        reviewText.setText(marked + "");
        return Arrays.asList(attempted, notAttempted, marked);
    }

    void setupViews() throws JSONException {
        // Set before the closeNavDrawer call below, which would otherwise move nothing.
        drawerOffset = 1000;
        System.out.println(paper1Json + System.lineSeparator() + paper2Json);
        questionsRecycler = findViewById(R.id.questions_rv);
        questionText = findViewById(R.id.question_tv);
        optionACard = findViewById(R.id.a_card);
        optionBCard = findViewById(R.id.b_card);
        optionCCard = findViewById(R.id.c_card);
        optionDCard = findViewById(R.id.d_card);
        optionAText = findViewById(R.id.option_a_text);
        optionBText = findViewById(R.id.option_b_text);
        optionCText = findViewById(R.id.option_c_text);
        optionDText = findViewById(R.id.option_d_text);
        laterCard = findViewById(R.id.later_card);
        laterText = findViewById(R.id.later_tv);
        navTitle = findViewById(R.id.nav_title);
        submitCard = findViewById(R.id.submit_card);
        // The session is keyed by testId; saved progress restores both sheets, otherwise fresh
        // ones are created.
        mockTestSession = new MockTestSession(this, testId);
        if (mockTestSession.hasSavedProgress()) {
            paper1Answers = mockTestSession.getSavedPaper1Answers();
            paper2Answers = mockTestSession.getSavedPaper2Answers();
        } else {
            paper1Answers = mockTestSession.createPaper1Answers();
            paper2Answers = mockTestSession.createPaper2Answers();
        }
        navMockLayout = findViewById(R.id.nav_mock);
        findViewById(R.id.menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!navOpen) {
                    openNavDrawer();
                }
            }
        });
        findViewById(R.id.close_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navOpen) {
                    closeNavDrawer();
                }
            }
        });
        // Switching papers only flips the flag and the button colours; reloadPaper rebuilds
        // everything else for the other paper.
        paper1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paper1Selected = true;
                paper1Button.setCardBackgroundColor(paperSelectedColor);
                paper2Button.setCardBackgroundColor(lightBlueColor);
                reloadPaper();
            }
        });
        paper2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paper1Selected = false;
                paper2Button.setCardBackgroundColor(paperSelectedColor);
                paper1Button.setCardBackgroundColor(lightBlueColor);
                reloadPaper();
            }
        });
        // The drawer starts closed. The timer needs mockTestSession, and reloadPaper needs both
        // sheets, so both must follow the block above.
        closeNavDrawer();
        startTimer();
        reloadPaper();
        // Writes both sheets and the time, then closes the screen; onPause saves once more on the
        // way out.
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mockTestSession.savePaper1Answers(paper1Answers.getAnswers().toString());
                mockTestSession.savePaper2Answers(paper2Answers.getAnswers().toString());
                mockTestSession.savePaper1Statuses(paper1Answers.getStatuses().toString());
                mockTestSession.savePaper2Statuses(paper2Answers.getStatuses().toString());
                mockTestSession.saveRemainingTime(remainingTime);
                finish();
            }
        });
        // Works as a next button. The tab position plus one is both the shown question's number
        // and the next tab's index: on tab 9, showing question 10, index 10 selects tab 10,
        // question 11. Question 50 of paper 1 moves to question 1 of paper 2, and question 100 of
        // paper 2 does nothing.
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = tabLayout.getSelectedTabPosition() + 1;
                if (paper1Selected && index == 50) {
                    paper1Selected = !paper1Selected;
                    paper2Button.setCardBackgroundColor(paperSelectedColor);
                    paper1Button.setCardBackgroundColor(lightBlueColor);
                    reloadPaper();
                    // If tab 0 is already selected after the rebuild, select() reaches only
                    // onTabReselected, which does nothing, so the question is loaded directly.
                    tabLayout.getTabAt(0).select();
                    refreshCurrentQuestion();
                    tabLayout.setScrollPosition(0, 0, true);
                } else if ((paper1Selected && index < 50) || (!paper1Selected && index < 100)) {
                    tabLayout.getTabAt(index).select();
                    refreshCurrentQuestion();
                }
            }
        });
        // Both submit buttons show the same confirmation, and only Yes calls submitTest.
        findViewById(R.id.submit_btn_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(InMockTest.this)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitTest();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setTitle("Submit Mock Test")
                        .setMessage("Are you sure you want to submit the test? Answers cannot be changed once the test is submitted.");
                alertDialog.show();
            }
        });
        findViewById(R.id.submit_test_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(InMockTest.this)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitTest();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setTitle("Submit Mock Test")
                        .setMessage("Are you sure you want to submit the test? Answers cannot be changed once the test is submitted.");
                alertDialog.show();
            }
        });
    }

    void selectCurrentPaper() {
        currentPaperJson = paper1Selected ? paper1Json : paper2Json;
        currentAnswers = paper1Selected ? paper1Answers : paper2Answers;
    }

    /**
     * Changes only the button look and markedForReview; callers write the status themselves.
     * Marking clears the option highlight but keeps the stored answer.
     */
    void setMarkForReview(boolean set) {
        markedForReview = set;
        if (!markedForReview) {
            laterText.setText("Mark for Review");
            laterCard.setCardBackgroundColor(getResources().getColor(R.color.optionBack));
            laterText.setTextColor(getResources().getColor(R.color.darkBlueMock));
        } else {
            if (selectedCard != null) {
                unhighlightCard(selectedCard);
                selectedCard = null;
            }
            laterText.setText("Marked for Review");
            laterCard.setCardBackgroundColor(purpleColor);
            laterText.setTextColor(getResources().getColor(R.color.semWhite));
        }
        refreshStatusDisplay();
    }

    /**
     * Needs the graphView and questionAdapter made by setupPaperView. loadQuestion reaches this
     * through setMarkForReview, which is why reloadPaper builds the paper view before loading a
     * question.
     */
    void refreshStatusDisplay() {
        try {
            graphView.updateCounts(updateStatusCounts());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        questionAdapter.updateStatuses(currentAnswers.getStatuses());
    }

    /**
     * Enables the tap-to-close area and slides the drawer left by the same amount closeNavDrawer
     * moves it right.
     */
    void openNavDrawer() {
        findViewById(R.id.close_area).setClickable(true);
        if (drawerOffset > 0) {
            navMockLayout.animate().translationXBy(-drawerOffset);
            navOpen = true;
        }
    }

    /**
     * A new adapter is built for each paper with this activity as its callback, so a tapped grid
     * cell arrives in onResult. The graph colours are listed in the same order as the counts from
     * updateStatusCounts.
     */
    void setupPaperView() throws JSONException {
        navTitle.setText(paper1Selected ? "Paper 1" : "Paper 2");
        questionAdapter = new QuestionGridAdapter(questionCount, this, this, (paper1Selected ? paper1Answers : paper2Answers).getStatuses());
        questionsRecycler.setAdapter(questionAdapter);
        questionsRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        graphView = findViewById(R.id.linear_graph_view);
        graphView.setColorList(Arrays.asList(
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.DarkRed),
                getResources().getColor(R.color.purple)));
        graphView.setCountList(updateStatusCounts());
        graphView.drawBars();
    }

    /**
     * The order matters: the count sizes the tabs, the tabs must exist before
     * refreshCurrentQuestion reads the selected position, and the current pointers must be set
     * before the view and the question read them.
     */
    public void reloadPaper() {
        questionCount = paper1Selected ? 50 : 100;
        setupTabs();
        selectCurrentPaper();
        try {
            setupPaperView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshCurrentQuestion();
    }

    void setupTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        // Tabs are rebuilt on each paper switch because the papers have different question counts;
        // the previous build's listener goes with them, as the one below replaces it.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (int i = 1; i <= questionCount; ++i)
            tabLayout.addTab(tabLayout.newTab().setText(i + ""));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshCurrentQuestion();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Starts from the time MockTestSession holds and ticks once a second; each call replaces
     * countDownTimer with a new timer.
     */
    void startTimer() {
        long time = mockTestSession.getRemainingTime();
        final TextView timeText = findViewById(R.id.time);
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                // Seconds are taken after removing whole minutes: 125000 ms gives 2 minutes, then
                // toSeconds(5000) gives 5, shown as "2 Minutes and 5 Seconds".
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - minutes * 60000L);
                timeText.setText(minutes + " Minutes and " + seconds + " Seconds");
            }

            @Override
            public void onFinish() {
                // When the time runs out the test is submitted without the confirmation dialog.
                submitTest();
            }
        }.start();
    }

    /**
     * Saves both papers and the time, then hands the data to ResultsActivity in the intent that
     * starts it; finish keeps this screen off the back stack.
     */
    void submitTest() {
        mockTestSession.saveRemainingTime(remainingTime);
        mockTestSession.savePaper1Answers(paper1Answers.getAnswers().toString());
        mockTestSession.savePaper1Statuses(paper1Answers.getStatuses().toString());
        mockTestSession.savePaper2Answers(paper2Answers.getAnswers().toString());
        mockTestSession.savePaper2Statuses(paper2Answers.getStatuses().toString());
        startActivity(new Intent(this, ResultsActivity.class)
                .putExtra("paper1Questions", paper1Json.toString())
                .putExtra("paper2Questions", paper2Json.toString())
                .putExtra("paper1Answers", paper1Answers.getAnswers().toString())
                .putExtra("paper2Answers", paper2Answers.getAnswers().toString())
                .putExtra("timeTakenMillis", remainingTime)
                .putExtra("examId", testId));
        finish();
    }

    /**
     * With the drawer open, back only closes it. A null session means the fetch has not returned
     * yet, so there is nothing to save or cancel.
     */
    @Override
    public void onBackPressed() {
        if (navOpen) {
            closeNavDrawer();
        } else {
            if (mockTestSession != null) {
                mockTestSession.savePaper1Answers(paper1Answers.getAnswers().toString());
                mockTestSession.savePaper2Answers(paper2Answers.getAnswers().toString());
                mockTestSession.savePaper1Statuses(paper1Answers.getStatuses().toString());
                mockTestSession.savePaper2Statuses(paper2Answers.getStatuses().toString());
                mockTestSession.saveRemainingTime(remainingTime);
                countDownTimer.cancel();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_mock_test);
        getSupportActionBar().hide();
        // The testID extra keys the fetch, PaperPrefs and later the session.
        testId = getIntent().getStringExtra("testID");
        paperPrefs = new PaperPrefs(InMockTest.this, testId);
        lightGreyColor = getResources().getColor(R.color.lightGrey);
        optionBackColor = getResources().getColor(R.color.optionBack);
        paperSelectedColor = getResources().getColor(R.color.paperButtonSelected);
        lightBlueColor = getResources().getColor(R.color.lightBlueMock);
        purpleColor = getResources().getColor(R.color.purple);
        System.out.println(testId);
        paper1Button = findViewById(R.id.paper_1_btn);
        paper2Button = findViewById(R.id.paper_2_btn);
        FirebaseDataManager repository = new FirebaseDataManager();
        repository.fetchMockTest(testId, new ResultCallback() {
            @Override
            public void onResult(Object configObject) {
                // The config arrives as a plain Object and is cast to a string map without a
                // check.
                configMap = (Map<String, String>) configObject;
                try {
                    System.out.println("Config : " + paperPrefs.isConfigured());
                    // Asks for languages only the first time; the presence of paper2hin is passed
                    // to the dialog as a flag.
                    if (!paperPrefs.isConfigured()) {
                        boolean hasPaper2Hindi = configMap.containsKey("paper2hin");
                        System.out.println(configMap);
                        new PaperChooserDialog(InMockTest.this, new ResultCallback() {
                            @Override
                            public void onResult(Object paperObj) {
                                Map<String, String> paperChoiceMap = (Map<String, String>) paperObj;
                                try {
                                    // The choice keys are "Paper - 1" and "Paper - 2". "English"
                                    // selects paper1eng or paper2def, and any other value selects
                                    // the matching hin key.
                                    paper1Json = new JSONObject(paperChoiceMap.get("Paper - 1").equals("English") ? configMap.get("paper1eng") : configMap.get("paper1hin"));
                                    paper2Json = new JSONObject(paperChoiceMap.get("Paper - 2").equals("English") ? configMap.get("paper2def") : configMap.get("paper2hin"));
                                    // The languages are stored and the test marked configured only
                                    // after both papers parse, so a parse failure leaves the prefs
                                    // unconfigured and the dialog appears again on the next visit.
                                    paperPrefs.setPaper1Language(paperChoiceMap.get("Paper - 1"));
                                    paperPrefs.setPaper2Language(paperChoiceMap.get("Paper - 2"));
                                    paperPrefs.markConfigured();
                                    setupViews();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hasPaper2Hindi).show();
                    } else {
                        // The saved languages pick the same config keys as the dialog path.
                        paper1Json = new JSONObject(paperPrefs.getPaper1Language().equals("English") ? configMap.get("paper1eng") : configMap.get("paper1hin"));
                        paper2Json = new JSONObject(paperPrefs.getPaper2Language().equals("English") ? configMap.get("paper2def") : configMap.get("paper2hin"));
                        setupViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        if (mockTestSession != null) {
            mockTestSession.savePaper1Answers(paper1Answers.getAnswers().toString());
            mockTestSession.savePaper2Answers(paper2Answers.getAnswers().toString());
            mockTestSession.savePaper1Statuses(paper1Answers.getStatuses().toString());
            mockTestSession.savePaper2Statuses(paper2Answers.getStatuses().toString());
            mockTestSession.saveRemainingTime(remainingTime);
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer that onPause cancelled goes on from the time left.
        if (mockTestSession != null)
            startTimer();
    }

    @Override
    public void onResult(Object qNo) {
        int questionNumber = (int) qNo - 1;
        tabLayout.getTabAt(questionNumber).select();
    }
}
