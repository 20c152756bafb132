/*
 * Shows the outcome of a finished two-paper mock test. onCreate parses the questions and chosen
 * answers from the intent, counts correct and wrong answers per paper and fills the score, time
 * and progress views. It then starts the subject lookup, whose callbacks later set cutoffMap, call
 * populateCutoffViews and submit the score for ranking. The share buttons save the analytics
 * layout or the cutoff card as a PNG and send it through a chooser, and on API 23 and above
 * pendingShareId carries the choice across the permission request.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import base.BaseActivity;

import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsActivity extends BaseActivity {

    /**
     * Share targets for requestShare and pendingShareId; they are only compared in the switches,
     * where each one picks the view to capture.
     */
    private static final int SHARE_SCORE = 325;
    private static final int SHARE_CUTOFF = 317;

    /**
     * Set in onCreate from the intent, which the system keeps when it recreates this screen after
     * ending the app in the background.
     */
    static JSONObject paper1Questions, paper2Questions;
    /**
     * Chosen option index per question, compared with 0 to 3 for keys A to D; index i belongs to
     * question key i+1, and an answer of -1 that does not match is counted as neither correct nor
     * wrong.
     */
    static JSONArray paper1Answers, paper2Answers;
    static JSONArray paper2Key;
    static JSONArray pendingAnswers;
    /**
     * Defaults to 0 when the intent lacks the extra; only its whole minutes are used.
     */
    static long timeTakenMillis;
    /**
     * Static so the callbacks can read it as ResultsActivity.examId; onCreate sets it before
     * fetchSubject starts them.
     */
    static String examId;
    /**
     * Maps each category name to that category's map of cutoff fields and is set by
     * CutoffFetchListener; it stays null until that read succeeds, so populateCutoffViews can only
     * run after that.
     */
    Map<String, Object> cutoffMap;
    List<String> categoryNames;
    /**
     * Both are set by SubjectCutoffCallback before the rank check and the cutoff read start;
     * subjectName is also sent with the score and shown on the cutoff card.
     */
    String subjectCode;
    String subjectName;
    int correctPaper1=0;
    int wrongPaper1=0;
    int correctPaper2 = 0;
    int wrongPaper2 = 0;
    File screenshotDir;
    /**
     * Holds the last screenshot written, or null after a failed write; shareView reads it right
     * after saveBitmap.
     */
    File screenshotFile;
    /**
     * Starts at 0, which matches neither share id, so a permission result with no earlier request
     * shares nothing.
     */
    int pendingShareId;
    /**
     * On API 23 and above it asks for the storage permission and shares only from the result
     * callback; below that, where permissions come with the install, it shares at once. An unknown
     * id returns without sharing.
     */
    private void requestShare(int shareId) {
        if (Build.VERSION.SDK_INT >=23) {
            // Remembered so the share can continue once the permission result arrives
            pendingShareId = shareId;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},786);
        }
        else {
            View v;
            switch (shareId) {
                case SHARE_SCORE:
                    v = findViewById(R.id.analytics_layout);
                    break;
                case SHARE_CUTOFF:
                    v = findViewById(R.id.cutoff_Card);
                    break;
                default:
                    return;
            }
            shareView(v);
        }
    }

    /**
     * Wraps the file in a content URI through FileProvider, whose fixed authority must match a
     * provider the app declares, and grants the receiving app read access; the text gives the
     * score as twice the correct count.
     */
    private void shareImage(File file){
        Uri uri = FileProvider.getUriForFile(this, "com.cyvalin.example.ugcnetpractice.provider", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "UGC Mock Score");
        intent.putExtra(Intent.EXTRA_TEXT,"I scored "+(correctPaper1 + correctPaper2)*2+" in UGC NET Mock Test!"+System.lineSeparator()+"Download the app and try it out yourself https://play.google.com/store/apps/details?id=com.cyvalin.example.ugcnetpractice");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When no app can take the share, ActivityNotFoundException is turned into a short toast.
        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ResultsActivity.this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the drawing cache into a separate bitmap before the cache is turned off, because
     * turning it off can free the bitmap it returned.
     */
    public Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap viewBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        return viewBitmap;
    }

    /**
     * Only CutoffFetchListener calls this, after cutoffMap is set. It builds the category spinner
     * from the map's keys and computes the overall percentage once; the selection listener then
     * fills the cutoff card for the chosen category, using that percentage and the views found
     * here.
     */
    void populateCutoffViews() {
        categoryNames = new ArrayList<>(cutoffMap.keySet());
        Spinner spinner = findViewById(R.id.category_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categoryNames);
        spinner.setAdapter(adapter);
        TextView percTextview = findViewById(R.id.perc_label);
        // Over 150 questions, with two decimals as the mock hub shows it. For example, 100 correct
        // gives 1000000/150.0 = 6666.67, rounded to 6667, then /100.0 = 66.67.
        double yourPercentage = Math.round(((correctPaper1+correctPaper2)*10000)/150.0)/100.0;
        percTextview.setText("Your percentage is "+yourPercentage+"%");
        TextView cutoffJrfTv = findViewById(R.id.cutoff_jrf_tv);
        TextView cutoffAstTv = findViewById(R.id.cutoff_ast_tv);
        TextView yourPercJrfTv = findViewById(R.id.your_perc_jrf_tv);
        TextView yourPercAstTv = findViewById(R.id.your_perc_ast_tv);
        TextView totalJrfTv = findViewById(R.id.total_jrf_tv);
        TextView totalAstTv = findViewById(R.id.total_ast_tv);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Each category value must be a map with the four fields read below; only a
                    // NumberFormatException while parsing them sends the card to Nil.
                    Map<String,Object> doc = (Map<String,Object>) cutoffMap.get(categoryNames.get(position));
                    // Values are parsed from their string form, so numbers and numeric strings
                    // both work, e.g. 45.5 or "45.5" gives 45.5.
                    double cutoffJrf = Double.parseDouble(doc.get("CutoffPercJRF").toString());
                    double cutoffAst = Double.parseDouble(doc.get("CutoffPercAst").toString());
                    // The totals must be whole numbers in that form, because Integer.parseInt
                    // rejects text such as "12.0" and the card then falls back to Nil.
                    long total_jrf = Integer.parseInt(doc.get("TotalJRF").toString());
                    long total_ast = Integer.parseInt(doc.get("TotalAst").toString());
                    cutoffJrfTv.setText(cutoffJrf+"%");
                    cutoffAstTv.setText(cutoffAst+"%");
                    // A positive difference means above the cutoff, e.g. 66.67 against 60.0 gives
                    // about 6.67 and the More by text; each cutoff is checked on its own.
                    double diffJrf = yourPercentage - cutoffJrf;
                    double diffAst = yourPercentage - cutoffAst;
                    if (diffAst <0) {
                        yourPercAstTv.setTextColor(getResources().getColor(R.color.DarkRed));
                        yourPercAstTv.setText("Less by "+ Math.abs(diffAst) + "%");
                    }
                    else if (diffAst==0){
                        yourPercAstTv.setTextColor(getResources().getColor(R.color.steelBlue));
                        yourPercAstTv.setText("Same as cutoff");
                    }
                    else if (diffAst>0) {
                        yourPercAstTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                        yourPercAstTv.setText("More by "+diffAst+"%");
                    }
                    if (diffJrf <0) {
                        yourPercJrfTv.setTextColor(getResources().getColor(R.color.DarkRed));
                        yourPercJrfTv.setText("Less by "+ Math.abs(diffJrf) + "%");
                    }
                    else if (diffJrf==0){
                        yourPercJrfTv.setTextColor(getResources().getColor(R.color.steelBlue));
                        yourPercJrfTv.setText("Same as cutoff");
                    }
                    else if (diffJrf>0) {
                        yourPercJrfTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                        yourPercJrfTv.setText("More by "+diffJrf+"%");
                    }
                    totalAstTv.setText(total_ast+"");
                    totalJrfTv.setText(total_jrf+"");
                }
                catch (NumberFormatException ex) {
                    cutoffJrfTv.setText("Nil");
                    cutoffAstTv.setText("Nil");
                    yourPercJrfTv.setText("Nil");
                    yourPercAstTv.setText("Nil");
                    totalJrfTv.setText("Nil");
                    totalAstTv.setText("Nil");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Writes the bitmap as PNG into a Screenshots folder at the external storage root, creating
     * the folder if it is missing and overwriting any file of the same name; PNG is lossless, so
     * the quality value 85 has no effect.
     */
    public void saveBitmap(Bitmap bitmap, String name) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Screenshots";
        screenshotDir = new File(dir);
        if (!screenshotDir.exists())
            screenshotDir.mkdirs();
        // screenshotFile is assigned before writing, and set back to null if the write fails.
        screenshotFile = new File(dir, name);
        try {
            FileOutputStream fOut = new FileOutputStream(screenshotFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            screenshotFile = null;
        }
    }

    /**
     * Every share writes the same shareScore.png, so each capture replaces the previous one before
     * it is sent.
     */
    void shareView(View v) {
        Bitmap bmp = captureView(v);
        saveBitmap(bmp, "shareScore.png");
        if (screenshotFile != null)
            shareImage(screenshotFile);
        else
            Toast.makeText(ResultsActivity.this, "Could not save the screenshot", Toast.LENGTH_SHORT).show();
    }

    /**
     * The order below matters: the intent data and the static examId are set before fetchSubject
     * starts the callbacks that read them, and the counts are final before any view, share text or
     * score submission uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        getTitleBar().hide();
        timeTakenMillis = getIntent().getLongExtra("timeTakenMillis", 0);
        examId = getIntent().getStringExtra("examId");
        // The loops expect each paper's questions keyed "1", "2" and so on, with the correct
        // letter under "A"; a JSONException stops counting at that point and keeps the counts made
        // so far.
        try {
            paper1Questions = new JSONObject(getIntent().getStringExtra("paper1Questions"));
            paper2Questions = new JSONObject(getIntent().getStringExtra("paper2Questions"));
            paper1Answers = new JSONArray(getIntent().getStringExtra("paper1Answers"));
            paper2Answers = new JSONArray(getIntent().getStringExtra("paper2Answers"));
            for (int i=0;i<paper1Answers.length();i++) {
                int ans = paper1Answers.getInt(i);
                System.out.println(((JSONObject)paper1Questions.get(String.valueOf(i+1))).getString("A"));
                String correct = ((JSONObject)paper1Questions.get(String.valueOf(i+1))).getString("A");
                // Option letter of the correct answer as its index
                int corInt;
                switch (correct) {
                    case "A": corInt = 0;
                        break;
                    case "B": corInt = 1;
                        break;
                    case "C": corInt = 2;
                        break;
                    case "D": corInt = 3;
                        break;
                    default: corInt = -1;
                }
                // For example, answer 2 counts as correct against key "C" and as wrong against key
                // "A".
                if (ans==corInt)
                    correctPaper1++;
                else if (ans!=-1)
                    wrongPaper1++;
            }
            for (int i=0;i<paper2Answers.length();i++) {
                int ans = paper2Answers.getInt(i);
                String correct = ((JSONObject) paper2Questions.get(String.valueOf(i + 1))).getString("A");
                int corInt;
                switch (correct) {
                    case "A":
                        corInt = 0;
                        break;
                    case "B":
                        corInt = 1;
                        break;
                    case "C":
                        corInt = 2;
                        break;
                    case "D":
                        corInt = 3;
                        break;
                    default:
                        corInt = -1;
                }
                if (ans == corInt)
                    correctPaper2++;
                else if (ans != -1)
                    wrongPaper2++;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        TextView paper1ScoreText = findViewById(R.id.score_paper_1);
        TextView paper2ScoreText = findViewById(R.id.score_paper_2);
        TextView timeText = findViewById(R.id.score_time);
        // Two marks per correct answer, e.g. 37 correct in paper 1 shows 74.
        paper1ScoreText.setText(correctPaper1*2 + "");
        paper2ScoreText.setText(correctPaper2*2 + "");
        // Minutes are truncated, e.g. 5,730,000 ms is 95 minutes and shows 145; with the default
        // of 0 it shows 240.
        timeText.setText(240-TimeUnit.MILLISECONDS.toMinutes(timeTakenMillis) + "");
        TextView correctOverall = findViewById(R.id.correct_overall_text);
        TextView wrongOverall = findViewById(R.id.wrong_overall_text);
        // Both percentages are out of 150 questions and cut down by the int cast, and the float
        // stops the division from truncating first; for example 100 correct gives 66.66... and
        // shows 66%.
        correctOverall.setText(" "+(int)((((float)correctPaper1 +correctPaper2)*100)/150) + "% ");
        wrongOverall.setText(" "+(int)((((float)wrongPaper1 + wrongPaper2)*100)/150) + "% ");
        NumberProgressBar correctPaper1Progress = findViewById(R.id.correct_paper_1_progress);
        NumberProgressBar correctPaper2Progress = findViewById(R.id.correct_paper_2_progress);
        correctPaper1Progress.setMax(100);
        // Each bar runs to 100, with paper 1 scaled over 50 questions and paper 2 over 100; for
        // example 30 correct gives 60 on the paper 1 bar and 30 on the paper 2 bar.
        int progressPaper1 = (int) (correctPaper1 / 50f * 100f);
        correctPaper1Progress.setProgress(progressPaper1);
        correctPaper2Progress.setMax(100);
        int progressPaper2 = (int) (correctPaper2 / 100f * 100f);
        correctPaper2Progress.setProgress(progressPaper2);
        NumberProgressBar wrongPaper1Progress = findViewById(R.id.wrong_paper_1_progress);
        NumberProgressBar wrongPaper2Progress = findViewById(R.id.wrong_paper_2_progress);
        wrongPaper1Progress.setMax(100);
        progressPaper1 = (int) (wrongPaper1 / 50f * 100f);
        wrongPaper1Progress.setProgress(progressPaper1);
        wrongPaper2Progress.setMax(100);
        progressPaper2 = (int) (wrongPaper2 / 100f * 100f);
        wrongPaper2Progress.setProgress(progressPaper2);
        TextView subjectView = findViewById(R.id.subject_spinner_cutoff);
        // This runs asynchronously: the subject name, the cutoff card and the rank section fill in
        // later through SubjectCutoffCallback and the listeners it creates.
        new FirebaseDataManager().fetchSubject(examId, new SubjectCutoffCallback(this,subjectView));
        findViewById(R.id.show_answers_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResultsActivity.this,Answers.class)
                        .putExtra("paper1Array", paper1Answers.toString())
                        .putExtra("paper2Array", paper2Answers.toString())
                        .putExtra("paper1Info", paper1Questions.toString())
                        .putExtra("paper2Info", paper2Questions.toString()));
            }
        });
        findViewById(R.id.share_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShare(SHARE_SCORE);
            }
        });
        findViewById(R.id.share_cutoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShare(SHARE_CUTOFF);
            }
        });
    }

    /**
     * Completes a share started by requestShare: only request code 786 with the first permission
     * granted captures the view chosen by pendingShareId; a denial shares nothing and shows no
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        View v;
        switch (requestCode) {
            case 786:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingShareId) {
                        case SHARE_SCORE:
                            v = findViewById(R.id.analytics_layout);
                            break;
                        case SHARE_CUTOFF:
                            v = findViewById(R.id.cutoff_Card);
                            break;
                        default:
                            return;
                    }
                    shareView(v);
                }
                break;
        }
    }
}
