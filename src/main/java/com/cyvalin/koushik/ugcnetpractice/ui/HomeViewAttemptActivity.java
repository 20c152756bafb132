/*
 * Shows one attempted paper's result: correct, incorrect and skipped counts, their percentages on
 * three animated circular charts, the subject and paper names, the total number of questions and
 * the time taken. Everything except the two names is parsed by ScoreJsonParser from the
 * "paperJson" extra. The view button passes that JSON, the names and the user's language on to
 * ViewAttemptActivity.
 */
package com.cyvalin.koushik.ugcnetpractice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.utils.ScoreJsonParser;

public class HomeViewAttemptActivity extends AppCompatActivity {

    String subject, paperJson, paperName;
    TextView skipText, correctText, incorrectText, subjectNameText, setNameText, timeTakenText, totalQuestionText, correctPercentText, skipPercentText, incorrectPercentText;
    Button viewButton;
    String skipCount, correctCount, incorrectCount, totalCount;

    private void onViewAttemptClick(View v) {
        Intent intent = new Intent(HomeViewAttemptActivity.this, ViewAttemptActivity.class);
        // Keys change on the way through. The incoming "subjectName" goes out as "sub", and the
        // paper name goes out as "SubjectName".
        intent.putExtra("sub", subject);
        intent.putExtra("SubjectName", paperName);
        intent.putExtra("paperJson", paperJson);
        intent.putExtra("lang", ScoreJsonParser.getUserLanguage(paperJson));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_view_attempt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        skipText = findViewById(R.id.skip);
        correctText = findViewById(R.id.correct);
        incorrectText = findViewById(R.id.incorrect);
        subjectNameText = findViewById(R.id.subjectName);
        setNameText = findViewById(R.id.setName);
        timeTakenText = findViewById(R.id.timeTaken);
        viewButton = findViewById(R.id.viewButton);
        totalQuestionText = findViewById(R.id.totalQuestion);
        skipPercentText = findViewById(R.id.skipP);
        correctPercentText = findViewById(R.id.correctP);
        incorrectPercentText = findViewById(R.id.incorrectP);

        CircularProgressBar correctChart = findViewById(R.id.correctChart);
        CircularProgressBar incorrectChart = findViewById(R.id.incorrectChart);
        CircularProgressBar skipChart = findViewById(R.id.skipChart);
        // All counts, the language and the time taken are read from this one string by
        // ScoreJsonParser.
        paperJson = getIntent().getStringExtra("paperJson");
        subject = getIntent().getStringExtra("subjectName");
        paperName = getIntent().getStringExtra("paperName");
        // Counts come back as strings. Each must parse as an int, or Integer.parseInt below throws
        // NumberFormatException.
        totalCount = ScoreJsonParser.getInfoTotal(paperJson);
        correctCount = ScoreJsonParser.getScore(paperJson);
        skipCount = ScoreJsonParser.getSkip(paperJson);
        incorrectCount = ScoreJsonParser.getWrong(paperJson);
        // Integer division happens before widening to float, so each percent is a whole number.
        // For example, 7 correct of 30 gives 700 / 30 = 23, shown as "23.0%". The three values can
        // sum to less than 100, and a total of zero throws ArithmeticException.
        float correct = Integer.parseInt(correctCount) * 100 / Integer.parseInt(totalCount);
        float incorrect = Integer.parseInt(incorrectCount) * 100 / Integer.parseInt(totalCount);
        float skip = Integer.parseInt(skipCount) * 100 / Integer.parseInt(totalCount);
        Long duration = 2000L;

        correctChart.setProgressWithAnimation(correct, duration);
        incorrectChart.setProgressWithAnimation(incorrect, duration);
        skipChart.setProgressWithAnimation(skip, duration);

        // With the maximum at 100, each progress value reads as a percentage. The maximum is set
        // after the animations are started.
        correctChart.setProgressMax(100f);
        incorrectChart.setProgressMax(100f);
        skipChart.setProgressMax(100f);

        skipPercentText.setText(skip + "%");
        correctPercentText.setText(correct + "%");
        incorrectPercentText.setText(incorrect + "%");
        // Set the values
        correctText.setText(correctCount);
        incorrectText.setText(incorrectCount);
        skipText.setText(skipCount);

        // Set the subject and set names
        subjectNameText.setText(subject);
        subjectNameText.setSelected(true);
        setNameText.setText(paperName);
        totalQuestionText.setText("Total Question: " + totalCount);
        // The time text comes straight from the parser, after the time_taken label and a space.
        timeTakenText.setText(getString(R.string.time_taken) + " " + ScoreJsonParser.getTime(paperJson));


        viewButton.setOnClickListener(this::onViewAttemptClick);
    }
}
