/*
 * Shows a paper's summary before a test and then starts the quiz. onCreate reads the subject,
 * paper name, minimum marks and downloaded question JSON from the intent. It shows question and
 * mark totals from the JSON's Info object and the stored best score for this user and paper, and
 * fades in the text and start button. Starting opens TestMcqQuizActivity, after a language choice
 * when the isHindi extra is true, and closes this screen.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvalin.koushik.ugcnetpractice.ui.TestMcqQuizActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import loading.LoadingDrawable;

public class PreTestActivity extends AppCompatActivity {

    FirebaseUser user;

    boolean hindiAvailable;
    String paperJson;

    Activity activity;

    RelativeLayout contentLayout;
    ProgressBar progressBar;
    TextView bestScoreText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String subjectName,paperName;
    long minMarks;
    /**
     * SharedPreferences key of the best score, also passed to the quiz as bestKey.
     */
    String prefKey;

    TextView totalMarksText;
    TextView totalQuestionsText;

    Button startButton;

    TextView minMarksText;
    TextView setNumberText;
    TextView topText,bottomText;

    /**
     * A missing key is written as 0 with commit, which saves synchronously, so the key exists from
     * then on.
     */
    private int loadBestScore()
    {
        if(prefs.contains(prefKey))
        {
            return prefs.getInt(prefKey,0);
        }
        else
        {
            prefsEditor.putInt(prefKey,0);
            prefsEditor.commit();
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_pre_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A one-element array lets the dialog lambda write the choice.
        int[] selectedLanguage = new int[] {-1}; // -1 means no language chosen yet


        user= FirebaseAuth.getInstance().getCurrentUser();
        subjectName = getIntent().getStringExtra("SubjectName");
        paperName = getIntent().getStringExtra("PaperName");
        // Read as an int extra, matching the int that PaperTest sends.
        minMarks=  getIntent().getIntExtra("MinMarks",0);
        paperJson=getIntent().getStringExtra("paperJson");
        hindiAvailable=getIntent().getBooleanExtra("isHindi",false);

        // The key is the email followed by the subject name, a space and the paper name, so each
        // paper keeps its own best score.
        prefKey= user.getEmail() + subjectName + " " + paperName;
        prefs = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        prefsEditor=prefs.edit();


        totalQuestionsText=findViewById(R.id.totalQuestions);
        totalMarksText=findViewById(R.id.totalMarks);

        try {
            JSONObject jsonObject = new JSONObject(paperJson);
            JSONObject infoObject=jsonObject.getJSONObject("Info");
            int total = infoObject.getInt("Total");

            totalQuestionsText.setText(""+total);
            // Two marks per question, so a Total of 50 shows 50 questions and 100 marks.
            totalMarksText.setText(""+(total*2));

        } catch (JSONException e) {
            // On malformed JSON both labels keep their layout text and the screen still opens.
            e.printStackTrace();
        }


        setNumberText=findViewById(R.id.setNumber);
        minMarksText=findViewById(R.id.minMarks);

        progressBar = this.findViewById(R.id.preProgress);
        contentLayout = this.findViewById(R.id.content);
        bestScoreText = this.findViewById(R.id.best);
        topText=findViewById(R.id.topText);
        bottomText=findViewById(R.id.botText);
        startButton=findViewById(R.id.startTestButton);


        minMarksText.setText(""+minMarks);

        LoadingDrawable indeterminateDrawable = new LoadingDrawable();

        progressBar.setIndeterminateDrawable(indeterminateDrawable);

        contentLayout.setVisibility(View.GONE);



        topText.setAlpha(0.0f);
        bottomText.setAlpha(0.0f);
        startButton.setAlpha(0.0f);
        contentLayout.setVisibility(View.VISIBLE);

        Handler handler=new Handler();
        // Staggered at 250, 650 and 850 ms, so the two texts and then the button fade in one after
        // another.
        handler.postDelayed(new FadeInRunnable(topText),250);
        handler.postDelayed(new FadeInRunnable(bottomText),650);
        handler.postDelayed(new FadeInRunnable(startButton),850);



        int bestScore=loadBestScore();
        bestScoreText.setText(""+(bestScore));
        // The first color is used only when the best score is strictly above the minimum. A best
        // of 40 against a minimum of 40 uses the second.
        bestScoreText.setTextColor(Color.parseColor(bestScore>minMarks?"#008B00":"#D50000"));

        // "Question Set 3" shows "3"; a name without that prefix shows unchanged.
        setNumberText.setText(paperName.replace("Question Set ",""));

        startButton.setOnClickListener(v -> {

            // Do this only if hindi questions are available

            if(hindiAvailable)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.t_48);
                builder.setTitle("Choose Language");



                builder.setSingleChoiceItems(new String[]{"English","Hindi"}, selectedLanguage[0],
                        (dialog, which) -> {
                            // which is 0 for English and 1 for Hindi, so isHindi below is true
                            // only for Hindi.
                            selectedLanguage[0] = which;

                            // Dismiss the dialog
                            dialog.dismiss();

                            Intent i = new Intent(activity, TestMcqQuizActivity.class);
                            i.putExtra("sub", subjectName);
                            // The "SubjectName" extra here carries the paper name; the subject
                            // goes under "sub".
                            i.putExtra("SubjectName", paperName);
                            i.putExtra("paperJson",paperJson);
                            i.putExtra("isHindi",selectedLanguage[0] != 0);
                            i.putExtra("bestKey", prefKey);
                            i.putExtra("minMarkReq", minMarks);

                            startActivity(i);
                            // finish removes this screen, so going back from the quiz returns to
                            // the paper list.
                            finish();
                        });


                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    // Cancel button click listener
                    dialog.dismiss();
                });

                // Show the alert dialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            else
            {
                Intent i = new Intent(activity, TestMcqQuizActivity.class);
                i.putExtra("sub", subjectName);
                i.putExtra("SubjectName", paperName);
                i.putExtra("paperJson",paperJson);
                i.putExtra("isHindi",false);
                i.putExtra("bestKey", prefKey);
                // Passed as a long, unlike the int this screen received.
                i.putExtra("minMarkReq", minMarks);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Animates its view's alpha to fully opaque when the handler runs it.
     */
    public class FadeInRunnable implements Runnable {

        View v;
        FadeInRunnable( View v)
        {
            this.v=v;
        }

        @Override
        public void run() {
            v.animate().alpha(1.0f);
        }
    }


}
