/*
 * Runs a timed multiple-choice test over a paper passed in as JSON, with one ViewPager2 page per
 * question. The question fragments report each pick through onAnswerPicked into the answers and
 * correctAns maps. A CountDownTimer drives the clock label and the timeLeft and elapsed fields;
 * pausing cancels it, and resuming starts a new one from timeLeft. submitTest then scores the
 * picks, writes them into the paper JSON, saves that as an attempt file and opens the result
 * screen. When the user returns, the same screen reopens in review mode.
 */
package com.cyvalin.koushik.ugcnetpractice.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.quiz.QuestionPagerAdapter;
import app.utils.FileHelper;
import app.utils.PreferenceUtil;
import base.BaseActivity;

import com.cyvalin.koushik.ugcnetpractice.BasicQuizFragment;
import com.cyvalin.koushik.ugcnetpractice.QuizFragment;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.testResult;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragments' listener interface so that question pages can report selections back
 * to this screen through onAnswerPicked.
 */
public class TestMcqQuizActivity extends BaseActivity implements QuizFragment.OnFragmentInteractionListener {

    ViewPager2 pager;
    TabLayout tabLayout;
    FirebaseFirestore firestore;
    QuestionPagerAdapter adapter;
    CountDownTimer timer;
    String paperJson;
    String subjectName, paperName;
    /**
     * noq is read from Info.Total in setupPager and bounds the Next, Previous and Skip navigation;
     * it stays 0 if that field cannot be parsed.
     */
    int currentTab = 0, noq = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView timerT;
    ImageView playPauseBtn;
    FrameLayout finBtn;
    TextView titleView;
    Button left, next, skip;
    /**
     * Remaining milliseconds as of the last tick, which resumeTest uses as the length of the new
     * timer; it stays 0 until the first tick.
     */
    long timeLeft = 0;
    /**
     * Keyed by zero-based question index; an entry is removed when a fragment reports a null
     * answer.
     */
    public Map<Integer, String> answers;
    /**
     * Entries here are not removed when an answer is cleared, but scoring only reads indices that
     * are present in answers.
     */
    public Map<Integer, String> correctAns;
    /**
     * Set by submitTest so that onResume switches the screen to review mode after the result
     * screen returns.
     */
    public boolean finished = false;
    public boolean isHindi = false;
    /**
     * Preference key tying the completion flag to the signed-in user's email, the subject and the
     * paper.
     */
    String key;
    /**
     * Measured against the fixed two-hour length, so it stays correct across pauses: 7,265,000 ms
     * left gives 1,735,000 ms elapsed.
     */
    long elapsed;
    /**
     * Handler for the "No" button; it closes the dialog and leaves the test untouched.
     */
    private static void onCancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog with finish set to false, so "Yes" leaves the
        // screen without marking the test complete or submitting it.
        showConfirmDialog("Do you want to go back?", false);
    }

    @Override
    protected void onDestroy() {
        // A closed screen's clock must not submit the test later.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The test bar must be inflated into the toolbar before the lookups below, because the
        // timer, play/pause, finish and title views are found by id afterwards.
        toolbar.addView(getLayoutInflater().inflate(R.layout.test_bar, null));
        finished = false;
        answers = new HashMap<>();
        correctAns = new HashMap<>();
        timerT = findViewById(R.id.timer);
        playPauseBtn = findViewById(R.id.playPause);
        finBtn = findViewById(R.id.button);
        titleView = findViewById(R.id.title);
        left = findViewById(R.id.left);
        next = findViewById(R.id.next);
        skip = findViewById(R.id.skip);
        playPauseBtn.setOnClickListener(this::onPlayPauseClicked);
        next.setOnClickListener(this::onNextClicked);
        left.setOnClickListener(this::onPreviousClicked);
        skip.setOnClickListener(this::onSkipClicked);
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (!isNetworkAvailable()) {
            Toast.makeText(TestMcqQuizActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
            finish();
        }
        firestore = FirebaseFirestore.getInstance();
        paperJson = getIntent().getStringExtra("paperJson");
        subjectName = getIntent().getStringExtra("sub");
        paperName = getIntent().getStringExtra("SubjectName");
        isHindi = getIntent().getBooleanExtra("isHindi", false);
        // Requires a signed-in Firebase user, since the key is built from their email.
        key = PreferenceUtil.buildPersistentKey(FirebaseAuth.getInstance().getCurrentUser().getEmail(), subjectName, paperName);
        FirebaseCrashlytics.getInstance().setCustomKey("paper_name", paperName);
        tabLayout = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.testPager);
        // With swiping off, pages change only through the navigation buttons and the tabs.
        pager.setUserInputEnabled(false);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));
        setupPager(paperJson);
        // two hours
        startTimer(1000 * 60 * 120);
        finBtn.setOnClickListener(this::onFinishClicked);
    }

    private void onPlayPauseClicked(View v) {
        // String.valueOf turns a missing tag into "null", which takes the resume branch.
        if (String.valueOf(playPauseBtn.getTag()).equals("pause")) {
            pauseTest();
            playPauseBtn.setTag("play");
            playPauseBtn.setImageResource(R.drawable.ic_baseline_play_circle_outline_48);
        } else {
            resumeTest();
            playPauseBtn.setTag("pause");
            playPauseBtn.setImageResource(R.drawable.ic_baseline_pause_circle_outline_48);
        }
    }

    private void onNextClicked(View v) {
        // Clamped to the last page: with noq of 50, pressing Next on index 49 stays on 49.
        pager.setCurrentItem(pager.getCurrentItem() + 1 > noq - 1 ? noq - 1 : pager.getCurrentItem() + 1);
    }

    private void onPreviousClicked(View v) {
        pager.setCurrentItem(pager.getCurrentItem() - 1 < 0 ? 0 : pager.getCurrentItem() - 1);
    }

    // Clears the current question's selection, then moves on to the next question
    private void onSkipClicked(View v) {
        int cur = pager.getCurrentItem();
        // Pages of type "tq" are QuizFragment, and all other types are BasicQuizFragment. Each is
        // found by the tag "f" plus its position; a page that has not been created yet gives null,
        // and nothing is cleared.
        if (adapter.questionTypes.size() > cur && adapter.questionTypes.get(cur).equals("tq")) {
            QuizFragment f = (QuizFragment) getSupportFragmentManager().findFragmentByTag("f" + cur);
            if (f != null) {
                f.clearSelection(f.selectedView);
                f.selectedView = null;
                f.selectedAnswer = null;
            }
        } else {
            BasicQuizFragment f = (BasicQuizFragment) getSupportFragmentManager().findFragmentByTag("f" + cur);
            if (f != null) {
                f.clearSelection(f.selectedView);
                f.selectedView = null;
            }
        }
        pager.setCurrentItem(Math.min(cur + 1, noq - 1));
    }

    private void onFinishClicked(View v) {
        showConfirmDialog("Do you want to Finish this Test?", true);
    }

    void setupPager(String data) {
        adapter = new QuestionPagerAdapter(TestMcqQuizActivity.this, data, isHindi);
        pager.setAdapter(adapter);
        try {
            JSONObject o = new JSONObject(data);
            // Question objects are keyed "1" to "Total" in the paper JSON, which is the numbering
            // submitTest relies on. A parse failure is printed and noq stays 0.
            noq = o.getJSONObject("Info").getInt("Total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tabs show one-based question numbers, while pages are zero-based.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> setTabTitle(tab, position)).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("" + (position + 1));
    }

    private void showConfirmDialog(String message, boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed without a choice; the finish flag is carried through to
        // onConfirmed to pick between submitting and leaving.
        builder.setMessage(message).setCancelable(false).setPositiveButton("Yes", (dialog, id) -> onConfirmed(finish, dialog, id)).setNegativeButton("No", (dialog, id) -> onCancelDialog(dialog, id));
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation");
        alert.show();
    }

    private void pauseTest() {
        // Cancelling freezes the countdown, and timeLeft keeps the last tick's value. The resume
        // dialog is not cancelable, and the navigation buttons stay disabled until "Resume" is
        // pressed.
        timer.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Click resume to start the test").setCancelable(false).setPositiveButton("Resume", (dialog, i) -> onResumeDialogClicked(dialog, i));
        AlertDialog alert = builder.create();
        alert.setTitle("Test paused");
        alert.show();
        left.setEnabled(false);
        next.setEnabled(false);
        skip.setEnabled(false);
    }

    private void onResumeDialogClicked(DialogInterface dialog, int id) {
        resumeTest();
        playPauseBtn.setTag("pause");
        playPauseBtn.setImageResource(R.drawable.ic_baseline_pause_circle_outline_48);
        dialog.cancel();
    }

    private void resumeTest() {
        // A fresh timer is needed because a cancelled CountDownTimer cannot be restarted; it runs
        // from the last recorded remaining time.
        startTimer(timeLeft);
        left.setEnabled(true);
        next.setEnabled(true);
        skip.setEnabled(true);
    }

    private void startTimer(long millisTillFinished) {
        // Ticks every second; onFinish submits the test without the confirmation dialog or the
        // completion flag.
        timer = new CountDownTimer(millisTillFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                // For example, 7,265,000 ms gives 7265 s,
                // then 121 min and 5 s, shown as "121:05".
                int totalSecs = (int) (millisUntilFinished) / 1000;
                int min = totalSecs / 60;
                int sec = totalSecs % 60;
                elapsed = 2 * 3600 * 1000 - millisUntilFinished;
                // Seconds are padded to two digits, so 5 is shown as "05".
                timerT.setText(min + ":" + ((("" + sec).length() == 2) ? sec : ("0" + sec)));
            }

            @Override
            public void onFinish() {
                submitTest();
            }
        }.start();
    }

    private void onConfirmed(boolean finish, DialogInterface dialog, int i) {
        if (finish) {
            // The set is marked complete only when Finish is confirmed. When the timer runs out,
            // submitTest is called directly.
            PreferenceUtil.setBooleanTrue(editor, key);
            submitTest();
        } else
            super.onBackPressed();
    }

    void submitTest() {
        try {
            JSONObject af;
            // The paper is re-parsed from the original string, so the saved result holds the paper
            // plus this attempt's answers.
            JSONObject a = new JSONObject(paperJson);
            int total = noq;
            int right = 0;
            int wrong = 0, skip;
            // For each answered index i, the pick is stored as "UA" in question i+1 and compared
            // with the recorded correct answer. Unanswered questions are left unchanged and
            // counted as skipped. answers never holds null values, so equals is safe here.
            for (int i = 0; i < noq; i++)
                if (answers.containsKey(i)) {
                    af = a.getJSONObject(String.valueOf(i + 1)).put("UA", answers.get(i));
                    a.remove(String.valueOf(i + 1));
                    a.put(String.valueOf(i + 1), af);
                    if (answers.get(i).equals(correctAns.get(i)))
                        right++;
                    else
                        wrong++;
                }
            // For example, 50 questions with 30 right and 12 wrong give 8 skipped.
            skip = total - (right + wrong);
            int time_elapsed = (int) elapsed;
            // 1,735,000 ms becomes 1735 s, and then 28 minutes and 55 seconds, shown as "28:55".
            time_elapsed = time_elapsed / 1000;
            int time_elapsed_min = time_elapsed / 60;
            int time_elapsed_sec = time_elapsed % 60;
            // Stops the clock, so a submission from the Finish button is not followed by a second
            // one from onFinish.
            timer.cancel();
            // this.skip is the Skip button, hidden for review; the local skip is the count.
            this.skip.setVisibility(View.GONE);
            String timeTakenText = time_elapsed_min + ":" + ((("" + time_elapsed_sec).length() == 2) ? time_elapsed_sec : ("0" + time_elapsed_sec));
            // Set before the result screen starts, so onResume sees it on return.
            finished = true;
            // Summary fields are added at the top level of the paper JSON, next to the numbered
            // questions.
            a.put("Score", right);
            a.put("Wrong", wrong);
            a.put("Skip", skip);
            a.put("Time", timeTakenText);
            a.put("Userlang", isHindi);
            String c = subjectName + paperName;
            // Any stored result for the same subjectName + paperName is replaced.
            if(FileHelper.attemptFileExists(this, c))
                FileHelper.deleteAttemptFile(this, c);
            FileHelper.writeAttemptFile(this, subjectName + paperName, a.toString());
            Intent resultIntent = new Intent(TestMcqQuizActivity.this, testResult.class);
            resultIntent.putExtra("time", timeTakenText);
            resultIntent.putExtra("score", right);
            resultIntent.putExtra("skipped", skip);
            resultIntent.putExtra("incorrect", wrong);
            // bestKey and minMarkReq are passed through unchanged from the intent that opened this
            // screen; minMarkReq defaults to 0.
            resultIntent.putExtra("bestKey", getIntent().getStringExtra("bestKey"));
            resultIntent.putExtra("minMarkReq", getIntent().getLongExtra("minMarkReq", 0));
            startActivity(resultIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Review mode hides the pause and finish controls, retitles the screen and returns to the
        // first question; the timer is already cancelled by this point.
        if (finished) {
            playPauseBtn.setVisibility(View.INVISIBLE);
            finBtn.setVisibility(View.INVISIBLE);
            titleView.setText("Test Answers");
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void onAnswerPicked(int position, String answer, String correctAnswer) {
        // A null answer means the selection was cleared, so the question counts as skipped at
        // scoring.
        if (answer == null)
            answers.remove(position);
        else {
            answers.put(position, answer);
            correctAns.put(position, correctAnswer);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
