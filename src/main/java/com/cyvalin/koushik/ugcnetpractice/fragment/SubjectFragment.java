/*
 * Shows a searchable list of subjects read from the Firestore "Subjects" collection and opens
 * AddSubjectActivity for the tapped one. onCreate only warns with a toast when no network is
 * active. onViewCreated finds the list and search box through the host activity and starts the
 * query. On success, onSubjectsLoaded builds the names and a name-to-icon map, sorts the names,
 * binds a SubjectListAdapter and wires the search box to the adapter's filter. The click handler
 * later reads the same icon map.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.AddSubjectActivity;
import com.cyvalin.koushik.ugcnetpractice.R;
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

public class SubjectFragment extends Fragment {
    ListView subjectListView;
    EditText searchBar;
    List<String> subjects = new ArrayList<>();
    /**
     * Keyed by document id. Holds each document's "icon" field, or null when a document lacks it.
     * Filled by onSubjectsLoaded and read by onSubjectItemClick.
     */
    Map<String, String> subjectIcons = new HashMap<>();

    private String firstParam;
    private String secondParam;

    public SubjectFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }

        // This is only a warning. Loading still starts in onViewCreated.
        if(!isNetworkConnected()){
            Toast.makeText(getContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_subject, container, false);
    }

    private void onSubjectItemClick(AdapterView parent, View view, int position, long id) {
        // The name is taken from the tapped row's text, not from subjects.get(position), so it
        // matches what the row shows after the search filter has changed the rows.
        TextView textView = view.findViewById(R.id.textSub);
        String selectedSubject = textView.getText().toString();

        Intent intent = new Intent(getContext(), AddSubjectActivity.class);
        intent.putExtra("SubjectName", selectedSubject);
        intent.putExtra("imageLink", subjectIcons.get(selectedSubject));

        startActivity(intent);
    }

    private void onSubjectsLoaded(Task task) {
        // A failed query leaves the list without an adapter and the search box without a watcher,
        // and shows no error.
        if (task.isSuccessful()) {
            // Collect the subject documents and their icons
            QuerySnapshot querySnapshot = (QuerySnapshot) task.getResult();
            List<String> subjectList = new ArrayList<>();
            for (DocumentSnapshot document : querySnapshot) {
                String subjectName = document.getId();
                subjectList.add(subjectName);
                String iconUrl = document.getString("icon");
                subjectIcons.put(subjectName,iconUrl);
            }

            // The sorted result replaces the subjects field, and that same list is what the
            // adapter receives.
            subjects = new NumberedListSorter().sortByLeadingNumber(subjectList.toArray(new String[subjectList.size()]));
            SubjectListAdapter adapter = new SubjectListAdapter(getContext(), subjects, subjectIcons);
            // Add a TextWatcher to the EditText control
            searchBar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Not used
                }

                // Each edit reruns the filter with the box's full text, so clearing the box
                // filters with an empty string.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Get the filter for the adapter
                    Filter filter = adapter.getFilter();
                    // Perform the filtering operation
                    filter.filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Not used
                }
            });
            subjectListView.setAdapter(adapter);
            subjectListView.setOnItemClickListener(this::onSubjectItemClick);
        }
    }

    public void loadSubjects() {
        // The read is asynchronous. onSubjectsLoaded runs when it completes, whether it succeeded
        // or failed.
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        db.collection("Subjects")
                .get()
                .addOnCompleteListener(task -> onSubjectsLoaded(task));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both ids are resolved in the activity's hierarchy rather than in the view argument, so
        // they must be findable there when this runs.
        subjectListView = getActivity().findViewById(R.id.subjectListView);
        searchBar = getActivity().findViewById(R.id.searchBar);
        loadSubjects();
    }
}
