/*
 * Reads the subject name and optional icon link from the intent and shows the name without its
 * prefix. A tap disables the button before asking FirebaseDataManager to add the subject, so a
 * second tap can't send it again. onSubjectAdded re-enables the button on failure; on success it
 * records the subject in MySubjects and closes.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows one subject picked from the subject list, with its icon, and adds it to the user's
 * subjects: on the server through addSubjectToUser, and in the cached MySubjects set that the
 * home screen lists.
 */
public class AddSubjectActivity extends AppCompatActivity {
    String subject;
    Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subject);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // SubjectName must be present, since the name is shown through substring below; a name
        // with no '.' shows whole.
        subject = getIntent().getStringExtra("SubjectName");
        String imageLink = getIntent().getStringExtra("imageLink");
        ((TextView) findViewById(R.id.subjectName)).setText(subject.substring(subject.indexOf('.') + 1));
        if (imageLink != null)
            Picasso.get().load(imageLink).into((ImageView) findViewById(R.id.subjectImage));
        addButton = findViewById(R.id.addSubject);
        addButton.setOnClickListener(v -> {
            addButton.setEnabled(false);
            new FirebaseDataManager().addSubjectToUser(subject, this::onSubjectAdded);
        });
    }

    private void onSubjectAdded(boolean success) {
        if (!success) {
            Toast.makeText(this, "Could not add the subject, please try again", Toast.LENGTH_SHORT).show();
            addButton.setEnabled(true);
            return;
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Copied because the set getStringSet returns must not be changed in place.
        Set<String> mySubjects = new HashSet<>(prefs.getStringSet("MySubjects", new HashSet<>()));
        mySubjects.add(subject);
        // commit writes to disk before finish returns to the earlier screen.
        prefs.edit().putStringSet("MySubjects", mySubjects).commit();
        Toast.makeText(this, "Subject has been added!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only closes this screen.
        finish();
        return true;
    }
}
