/*
 * Shows the outcome of a finished test from intent extras: counts of correct, incorrect and
 * unattempted answers, the time taken, and an image chosen by comparing the score with minMarkReq.
 * The image, time and message scale in on delayed Handler posts. The score is saved as a best in
 * the "MyPref" SharedPreferences under the key given as "bestKey" when it beats the stored value.
 * setupPieChart then draws the three counts as a pie.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public class testResult extends AppCompatActivity {
    /**
     * score counts correct answers; together with incorrect and skipped it makes up the total
     * shown and the pie slices.
     */
    int score, incorrect, skipped;
    ImageView resultImage;
    TextView correctView, skippedView, wrongView, totalView, timeView, messageView;
    long minMarkReq;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    PieChart pieChart;

    /**
     * Builds the pie with one slice per non-zero count, adding each color together with its slice
     * so slices and colors stay aligned. For 7 correct, 0 incorrect and 3 unattempted, the chart
     * has two slices: green 7 and yellow 3.
     */
    private void setupPieChart() {
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setHoleRadius(35f);
        pieChart.setTransparentCircleRadius(41f);

        pieChart.setEntryLabelTextSize(14f);
        pieChart.setEntryLabelColor(Color.BLACK);

        pieChart.setDrawEntryLabels(true);
        String centerText = "Marks";
        pieChart.setCenterText(centerText);
        pieChart.setCenterTextSize(14f);
        pieChart.setTransparentCircleColor(Color.RED);
        float tSize = 12f;
        int tColor = Color.BLACK;
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> result = new ArrayList<>();
        if (score != 0) {
            result.add(new PieEntry(score, "Correct"));
            colors.add(Color.rgb(34, 179, 19));
        }
        if (incorrect != 0) {
            result.add(new PieEntry(incorrect, "Incorrect"));
            colors.add(Color.rgb(198, 40, 40));
        }
        if (skipped != 0) {
            result.add(new PieEntry(skipped, "Unattempted"));
            colors.add(Color.rgb(232, 232, 12));
        }
        PieDataSet dataSet = new PieDataSet(result, "Marks");
        dataSet.setValueTextSize(tSize);
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(12f);
        data.setValueTextColor(tColor);
        // The data appears through a two-second vertical animation with ease-in-out timing.
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        pieChart.setData(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);

        score = getIntent().getIntExtra("score", 0);
        incorrect = getIntent().getIntExtra("incorrect", 0);
        skipped = getIntent().getIntExtra("skipped", 0);
        minMarkReq = getIntent().getLongExtra("minMarkReq", 0);

        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        pieChart = (PieChart) findViewById(R.id.pieAnswer);

        resultImage = (ImageView) findViewById(R.id.image);
        timeView = (TextView) findViewById(R.id.time);
        messageView = (TextView) findViewById(R.id.text2);
        correctView = (TextView) findViewById(R.id.tc);
        skippedView = (TextView) findViewById(R.id.ts);
        wrongView = (TextView) findViewById(R.id.tw);
        totalView = (TextView) findViewById(R.id.tq);

        // With 7 correct, 2 incorrect and 1 skipped, the total shown is 10.
        int questions = score + incorrect + skipped;
        correctView.setText(score + "");
        skippedView.setText(skipped + "");
        wrongView.setText(incorrect + "");
        totalView.setText(questions + "");

        // The image, time and message start at scale 0, so the delayed animations below grow them
        // into view.
        resultImage.setScaleX(0);
        resultImage.setScaleY(0);
        timeView.setText("Time taken : " + getIntent().getStringExtra("time"));
        timeView.setScaleY(0);
        timeView.setScaleX(0);
        messageView.setScaleX(0);
        messageView.setScaleY(0);

        // A score below the required mark shows ic_exam_1, otherwise ic_exam; for example, a score
        // of 40 against minMarkReq 40 gets ic_exam.
        if (score < minMarkReq) {
            resultImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exam_1));
        } else {
            resultImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_exam));
        }

        // Staggered reveal: the image and time appear at 500 ms, the message at 750 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resultImage.animate().scaleX(1).scaleY(1).alpha(1);
            }
        }, 500);

        new Handler().postDelayed(new FadeInRunnable(timeView), 500);
        new Handler().postDelayed(new FadeInRunnable(messageView), 750);
        String bestKey = getIntent().getStringExtra("bestKey");

        // With no stored best, the default 0 applies, so any positive score is saved. Only a
        // higher score replaces the stored one, and commit writes it synchronously.
        int bestVal = prefs.getInt(bestKey, 0);

        if (bestVal < score) {
            prefsEditor.putInt(bestKey, score);
            prefsEditor.commit();
        }
        setupPieChart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the close icon set as the home indicator, ends the screen.
        finish();
        return super.onOptionsItemSelected(item);

    }

    /**
     * Grows a view to full size and opacity; used for the delayed reveal of the time and message.
     */
    public class FadeInRunnable implements Runnable {
        View view;

        FadeInRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.animate().alpha(1).scaleY(1).scaleX(1);
        }
    }
}
