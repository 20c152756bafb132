/*
 * Lists the exam subjects from the Firestore Subjects collection and opens AddSubjectActivity for
 * the one tapped. onCreate finds the list and the search bar, then loadSubjects fetches the
 * documents, records each id's icon, sorts the ids with NumberedListSorter and sets a
 * SubjectListAdapter. Text typed in the search bar feeds the adapter's filter. A tap passes the
 * row's subject name and its icon link as extras.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.quiz.NumberedListSorter;
import app.quiz.SubjectListAdapter;

public class subjectsActivity extends AppCompatActivity {
    /**
     * Document id to its icon field; the value is null when a document has no icon.
     */
    Map<String, String> subjectIcons = new HashMap<>();
    /**
     * This activity, kept for use as the Context inside the anonymous listeners.
     */
    Activity activity;
    List<String> subjects = new ArrayList<>();
    ListView subjectList;
    EditText searchBar;
    /**
     * Needs subjectList and searchBar already found, as onCreate does before calling it. A failed
     * query leaves the list empty.
     */
    public void loadSubjects()
    {
        FirebaseFirestore.getInstance()
                .collection("Subjects")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            QuerySnapshot snapshot = task.getResult();
                            ArrayList<String> docIds = new ArrayList<String>();
                            for (DocumentSnapshot doc : snapshot)
                            {
                                docIds.add(doc.getId());
                                // Icons are keyed by document id, the same text that becomes the
                                // list entry.
                                subjectIcons.put(doc.getId(), doc.getString("icon"));
                            }

                            // Copies the ids into an array for sortByLeadingNumber, whose result
                            // replaces subjects.
                            String[] newSubjects = new String[docIds.size()];
                            for (int i = 0; i < newSubjects.length; i++)
                                newSubjects[i] = docIds.get(i);
                            NumberedListSorter sorter = new NumberedListSorter();
                            subjects = sorter.sortByLeadingNumber(newSubjects);
                            SubjectListAdapter adapter =
                                    new SubjectListAdapter(activity, subjects, subjectIcons);
                            // The filter listener is attached only once the adapter exists; each
                            // change of text refilters the list.
                            searchBar.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    adapter.getFilter().filter(charSequence.toString());
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            subjectList.setAdapter(adapter);
                            subjectList.setOnItemClickListener(
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The name is read from the tapped row's view, so a
                                            // filtered list still gives the subject shown. Its
                                            // icon is found only when that text equals a document
                                            // id.
                                            String subject = ((TextView)view.findViewById(R.id.textSub))
                                                    .getText().toString();
                                            ImageView thumbnail =
                                                    (ImageView) view.findViewById(R.id.imageSub);
                                            Intent intent = new Intent(activity,
                                                    AddSubjectActivity.class);
                                            intent.putExtra("SubjectName", subject);
                                            intent.putExtra("imageLink", subjectIcons.get(subject));
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Subjects");
        activity = this;
        subjectList = (ListView)findViewById(R.id.subjectListView);
        searchBar = (EditText)findViewById(R.id.searchBar);
        // Runs after the views are found, since loadSubjects uses them in its callback.
        loadSubjects();
    }
}
