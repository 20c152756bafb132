/*
 * Lets the user pick a subject and a category and shows the past cutoff marks for that pair as a
 * table. onCreateView hides the controls behind a progress bar while FirebaseDataManager loads the
 * subject list into onSubjectsLoaded. The selection listeners record the chosen texts.
 * onFetchClicked checks the selection, refuses a repeat of the last pair, clears the old rows and
 * asks FirebaseDataManager for cutoffs, whose callback onCutoffLoaded builds the table. tableRows
 * records every row added, so clearCutoffTable can remove exactly those rows before the next
 * fetch.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.cyvalin.koushik.ugcnetpractice.R;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.skydoves.powerspinner.SpinnerAnimation;

import models.CutoffModel;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.List;

public class PrevCutoffFragment extends Fragment {
    private String firstArgument;
    private String secondArgument;
    private PowerSpinnerView subjectSpinner;
    private PowerSpinnerView categorySpinner;
    private TableLayout cutoffTable;
    private List<CutoffModel> cutoffRows;
    private FButton fetchButton;
    private ProgressBar progressBar;
    /**
     * Texts of the chosen spinner items, passed to getCutoffsFor; they stay empty until a
     * selection is made.
     */
    private String selectedSubject="";
    private String selectedCategory="";
    /**
     * -2 differs from -1, which means no selection, and from every real index, so the first valid
     * fetch is never refused as a repeat.
     */
    private int lastSubjectIndex = -2;
    private int lastCategoryIndex = -2;
    List<TableRow> tableRows;
    
    private void setupSpinners(){
        // Both spinners get the same popup height, the dropdown animation and the activity as
        // lifecycle owner.
        subjectSpinner.setSpinnerPopupHeight(550);
        categorySpinner.setSpinnerPopupHeight(550);
        subjectSpinner.setLifecycleOwner(getActivity());
        categorySpinner.setLifecycleOwner(getActivity());
        subjectSpinner.setSpinnerPopupAnimation(SpinnerAnimation.DROPDOWN);
        categorySpinner.setSpinnerPopupAnimation(SpinnerAnimation.DROPDOWN);

    }

    private void fetchCutoff() {
        showProgress();
        // Reset before the request; onCutoffLoaded replaces it when non-null data arrives.
        cutoffRows = new ArrayList<>();
        // The selected texts, not the indices, identify the pair sent to the data manager.
        new FirebaseDataManager().getCutoffsFor(selectedSubject, selectedCategory, this::onCutoffLoaded);
    }
    /**
     * null means there is no data for the pair and is shown as "Coming soon". A non-null value is
     * cast to List<CutoffModel>.
     */
    private void onCutoffLoaded(Object cutoff) {
        if(cutoff!=null){
            // The cast is unchecked, so a list holding other element types fails only when its
            // elements are read as CutoffModel below.
            cutoffRows = (List<CutoffModel>) cutoff;
            buildCutoffTable();
            hideProgress();

        }else{
            hideProgress();
            Toast.makeText(getActivity(),"Coming soon",Toast.LENGTH_SHORT).show();
        }


    }
    @SuppressLint("SetTextI18n")
    private void buildCutoffTable(){
        // getDimension returns pixels, so each text size below is set with COMPLEX_UNIT_PX and is
        // not scaled a second time.
        int textSize = (int) getResources().getDimension(R.dimen.normal_size);
        int size = cutoffRows.size();
        tableRows = new ArrayList<>();
        for(int i=0;i<size;i++){
            CutoffModel cutoff =cutoffRows.get(i);
            TextView codeView = new TextView(getActivity());
            // Width 0 with weight 2 in every cell gives the five columns equal shares of the row.
            codeView.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,2));
            codeView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            codeView.setPadding(5,15,0,15);
            codeView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.table_cutoff));

            // month needs at least 3 characters or substring throws. For example, year "2019" and
            // month "June" give "2019-JUN". toUpperCase uses the default locale.
            String tableRowText = cutoff.year + "-" +cutoff.month.substring(0,3).toUpperCase();
            codeView.setText(tableRowText);
            codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            TextView jrfGeneral = new TextView(getActivity());
            jrfGeneral.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,2));
            jrfGeneral.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            jrfGeneral.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            jrfGeneral.setPadding(5,15,0,15);
            jrfGeneral.setTextColor(Color.parseColor("#000000"));
            jrfGeneral.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.table_jrf));
            // The two category columns are cut to five characters, while the total columns are
            // shown whole.
            jrfGeneral.setText(shortenText(cutoff.jrf));

            TextView jrfOther = new TextView(getActivity());
            jrfOther.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,2));
            jrfOther.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            jrfOther.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            jrfOther.setPadding(5,15,0,15);
            jrfOther.setTextColor(Color.parseColor("#000000"));
            jrfOther.setText(cutoff.jTotal);
            jrfOther.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.table_jrf));

            TextView asstGeneral = new TextView(getActivity());
            asstGeneral.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,2));
            asstGeneral.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            asstGeneral.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            asstGeneral.setPadding(5,15,0,15);
            asstGeneral.setTextColor(Color.parseColor("#000000"));
            asstGeneral.setText(shortenText(cutoff.asstProf));
            asstGeneral.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.table_asst));

            TextView asstOther = new TextView(getActivity());
            asstOther.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,2));
            asstOther.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            asstOther.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            asstOther.setPadding(5,15,0,15);
            asstOther.setTextColor(Color.parseColor("#000000"));
            asstOther.setText(cutoff.aTotal);
            asstOther.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.table_asst));

            // Add the TableRow
            TableRow tr = new TableRow(getActivity());

            // Row ids run from 1 up to the number of cutoffs.
            tr.setId(i+1);
            TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            trParams.setMargins(0, 0, 0, 0);
            tr.setPadding(0,0,0,0);
            tr.setLayoutParams(trParams);
            tr.addView(codeView);
            tr.addView(jrfGeneral);
            tr.addView(jrfOther);
            tr.addView(asstGeneral);
            tr.addView(asstOther);
            // Data rows and their divider rows are recorded in tableRows, so that both are cleared.
            tableRows.add(tr);
            cutoffTable.addView(tr, trParams);
// Add line divider rows
            TableRow row = new TableRow(getActivity());
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            row.setLayoutParams(lp);
            TextView line = new TextView(getActivity());
            TableRow.LayoutParams llp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.span = 5; //5 columns to span
            line.setLayoutParams(llp);
            line.setBackgroundColor(Color.parseColor("#d9d9d9"));
            line.setHeight(1);//1px height
            row.addView(line);
            tableRows.add(row);
            cutoffTable.addView(row,lp);
        }
    }
    /**
     * Removes only the recorded rows, so any row not in tableRows stays; when nothing has been
     * fetched yet, nothing is removed. tableRows itself is replaced on the next build.
     */
    private void clearCutoffTable(){
        if((tableRows!=null) && (tableRows.size()>0)){
            for(TableRow row: tableRows){
                cutoffTable.removeView(row);

            }
        }
    }
    /**
     * Keeps at most the first five characters; for example, "123.456" becomes "123.4". A null text
     * throws.
     */
    private String shortenText(String text){
        if(text.length()>5)
            return text.substring(0,5);
        return text;
    }

    /**
     * Receives the subject list from getCutoffs; only the subject spinner is filled here. A
     * non-null value shows the controls and hides the progress bar.
     */
    private void onSubjectsLoaded(Object subjects) {
        if(subjects!=null) {
            showResults();
            subjectSpinner.setItems((List<String>) subjects);
        }else{
            hideResults();
            // hideResults makes the progress bar visible, so it is hidden again here, leaving only
            // the error toast.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"Please try after some time",Toast.LENGTH_SHORT).show();
        }
    }
    private void hideResults(){
        subjectSpinner.setVisibility(View.GONE);
        categorySpinner.setVisibility(View.GONE);
        fetchButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
    private void showResults(){
        subjectSpinner.setVisibility(View.VISIBLE);
        categorySpinner.setVisibility(View.VISIBLE);
        fetchButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike the GONE used by showResults.
     */
    public void hideProgress(){
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
    }

    public PrevCutoffFragment() {
        // Required empty public constructor
    }

    /**
     * An index of -1 means nothing is selected. Asking again for the same pair is refused.
     * Otherwise the previous rows are cleared before the new fetch.
     */
    private void onFetchClicked(View view) {
        if(subjectSpinner.getSelectedIndex()== -1||categorySpinner.getSelectedIndex()== -1){
            Toast.makeText(getContext(), "Please select subject and category", Toast.LENGTH_SHORT).show();
            return;
        }
        // A repeat is judged by spinner indices only. The pair is recorded before the fetch, so a
        // pair that got "Coming soon" is also refused the next time.
        if(lastSubjectIndex==subjectSpinner.getSelectedIndex() && lastCategoryIndex==categorySpinner.getSelectedIndex()){
            Toast.makeText(getContext(), "Cutoff details already fetched", Toast.LENGTH_SHORT).show();
            return;
        }else{
            clearCutoffTable();
        }

        lastSubjectIndex = subjectSpinner.getSelectedIndex();
        lastCategoryIndex = categorySpinner.getSelectedIndex();
        fetchCutoff();

    }

    private void onSubjectSelected(int oldIndex,Object oldSubject,int newIndex, Object subject) {
        // Only the new item's text is kept; the indices and the old item are ignored.
        selectedSubject = subject.toString();

    }

    private void onCategorySelected(int oldIndex,Object oldCategory, int newIndex, Object category) {
        selectedCategory = category.toString();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_prev_cutoff, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        cutoffTable = view.findViewById(R.id.tableCutoff);
        subjectSpinner = view.findViewById(R.id.subjectSpinner);
        categorySpinner = view.findViewById(R.id.categorySpinner);
        fetchButton = view.findViewById(R.id.getCutoff);
        setupSpinners();

        // The controls stay hidden until the subject list arrives, so a fetch cannot start before
        // subjects are shown.
        hideResults();
        new FirebaseDataManager().getCutoffs(this::onSubjectsLoaded);
        subjectSpinner.setOnSpinnerItemSelectedListener(this::onSubjectSelected);
        categorySpinner.setOnSpinnerItemSelectedListener(this::onCategorySelected);
        fetchButton.setOnClickListener(this::onFetchClicked);


        return view;
    }
}
