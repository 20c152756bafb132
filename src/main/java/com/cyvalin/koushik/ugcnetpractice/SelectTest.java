/*
 * Lets the user choose one of the subjects saved under "MySubjects" and opens PaperTest for it.
 * The spinner and selectedSubject both index the same subjects list, and the selection starts at
 * its first entry. With no saved subjects, the screen finishes at once.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectTest extends AppCompatActivity {

    HashSet<String> subjectSet;
    SharedPreferences prefs;
    Activity activity;

    String selectedSubject;

    List<String> subjects;
    MaterialSpinner subjectSpinner;
    ImageView bookImage;
    TextView pickText;
    Button proceedButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_test);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Subject");



        prefs = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        this.activity = this;

        subjectSpinner = findViewById(R.id.subSpinner);
        bookImage = findViewById(R.id.bookImage);
        pickText = findViewById(R.id.pickText);
        proceedButton = findViewById(R.id.proceed);

        subjectSet = new HashSet<>();
        subjects = new ArrayList<>();


        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(activity, PaperTest.class);
                // PaperTest reads this as its "Subject" extra.
                i.putExtra("Subject", selectedSubject);
                startActivity(i);
            }
        });

        // After 250 ms the book image moves up 200 pixels while it and the prompt fade in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bookImage.animate().translationYBy(-200);
                bookImage.animate().alpha(1.0f);
                pickText.animate().alpha(1.0f);
            }
        }, 250);

        // Order follows the set's iteration, which a HashSet does not fix, so the first subject
        // shown can vary.
        subjectSet = (HashSet<String>) prefs.getStringSet("MySubjects",new HashSet<>());
        subjects.addAll(subjectSet);

        subjectSpinner.setItems(subjects);
        subjectSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            onSubjectSelected(view,position,id,item);
        });

        // With no subjects there is nothing to pick, so the screen closes.
        if(subjects.size()==0)
        {
            finish();
        }
        else
        {
            selectedSubject = subjects.get(0);
        }
    }

    private void onSubjectSelected(MaterialSpinner view, int position, long id, Object item) {
        // position maps straight into subjects because the spinner was given that same list.
        selectedSubject=subjects.get(position);
    }
}
