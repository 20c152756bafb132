/*
 * Lets the user pick a subject from a spinner and start a payment for it. onCreate shows the
 * loading layout and asks FirebaseDataManager for the subjects. loadSubjectPaperCounts then counts
 * each subject's Papers documents, and once every count has arrived the price is read from
 * Misc/Data and setupSubjectSpinner fills the spinner and the summary. setupSubjectSpinner runs
 * once right after counting and again when the price arrives, so the pay handler ignores taps
 * until currentPrice is set. A final "Add more Subjects" entry opens subjectsActivity instead of
 * showing a subject, and the payment callbacks open IndexActivity on success and only log on
 * error.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.quiz.PaymentHelper;
import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pick1 extends AppCompatActivity implements PaymentResultListener {
    List<String> subjects = new ArrayList<>();
    /**
     * Number of subjects whose paper count has arrived; the spinner is built when it equals
     * subjects.size().
     */
    int loadedCount = 0;
    /**
     * Price text from Misc/Data; it is null until loadPrice completes and is parsed as an integer
     * when paying.
     */
    String currentPrice;
    FirebaseFirestore firestore;
    FirebaseUser currentUser;
    NamedActivity paymentHelper;
    /**
     * Paper count per subject name, filled by loadSubjectPaperCounts.
     */
    Map<String, Integer> questionSetCounts = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick1);


        Toolbar mtoolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mtoolbar);
        showLoadingLayout();
        firestore = FirebaseFirestore.getInstance();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        new FirebaseDataManager().getUnpurchasedSubjects(new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // The callback result is cast unchecked to the list of subject names.
                subjects =  (List<String>)o;
                loadSubjectPaperCounts();
            }
        });
        // Built with the user's uid and this activity.
        paymentHelper = new NamedActivity(currentUser.getUid(), this);
    }

    private void loadPrice(){
        firestore.collection("Misc").document("Data").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    currentPrice = document.getString("currentPrice");
                    // Rebuilds the spinner so the summary shows the fetched price.
                    setupSubjectSpinner();
                }
            }
        });
    }

    private void setupSubjectSpinner() {
        Spinner subjectSpinner = findViewById(R.id.subject_spinner);
        TextView subject, questionSets, questionNum,
                subjectAmount, totalAmount, bottomPrice, subject_name;
        subject = findViewById(R.id.subject);
        questionSets = findViewById(R.id.question_sets);
        questionNum = findViewById(R.id.question_num);
        subjectAmount = findViewById(R.id.subject_amount);
        totalAmount = findViewById(R.id.total_amount);
        bottomPrice = findViewById(R.id.bottom_price);
        subject_name = findViewById(R.id.subject_name);
        LinearLayout bottom_layout = findViewById(R.id.bottom_layout);
        // The entry is appended only if it is not already last, since this method runs twice.
        if (!subjects.get(subjects.size() - 1).equals("Add more Subjects")) {
            subjects.add("Add more Subjects");
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, subjects);
        subjectSpinner.setAdapter(adapter);
        Activity activity = this;
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last position is always the entry added above.
                if (position == subjects.size() - 1) {
                    startActivity(new Intent(activity, subjectsActivity.class));
                    finish();
                } else {
                    showSubject(position);
                }
            }

            private void showSubject(int position) {
                String subjectName = subjects.get(position);
                String subject_title = subjectName.substring(subjectName.indexOf('.') + 1);
                subject.setText(subject_title);
                // Number of sets for the subject; questionNum shows 100 per set, so 4 sets give
                // "400".
                questionSets.setText(questionSetCounts.get(subjects.get(position)).toString());
                System.out.println(subject_title + " " + position + " " + questionSets.getText().toString() + " tag");
                questionNum.setText("" + questionSetCounts.get(subjects.get(position)) * 100);
                // Each price label is the price_399 string followed by the fetched price.
                subjectAmount.setText(getResources().getString(R.string.price_399) + currentPrice);
                totalAmount.setText(getResources().getString(R.string.price_399) + currentPrice);
                bottomPrice.setText(getResources().getString(R.string.price_399) + currentPrice);
                subject_name.setText(subject_title);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting the first entry fills the summary for the first subject.
        subjectSpinner.setSelection(0);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the price has arrived no payment is started.
                if (currentPrice == null) return;
                // The amount passed is the price times 100, so "399" becomes 39900, with the
                // selected spinner text as the subject.
                new PaymentHelper().createOrder(Integer.parseInt(currentPrice) * 100, subjectSpinner.getSelectedItem().toString(), null, activity);
            }
        };
        // The bottom bar, its price label and the pay button all start the same payment.
        bottom_layout.setOnClickListener(onClickListener);
        bottomPrice.setOnClickListener(onClickListener);
        findViewById(R.id.button_pay).setOnClickListener(onClickListener);
        showLoadedLayout();
    }

    void loadSubjectPaperCounts() {
        // With every subject bought only "Add more Subjects" is left, and it opens subjectsActivity.
        if (subjects.isEmpty()) {
            startActivity(new Intent(this, subjectsActivity.class));
            finish();
            return;
        }
        // One query per subject; results may arrive in any order, so completion is judged by
        // loadedCount and not by which subject finishes last.
        for (String subject : subjects) {
            firestore.collection("Subjects")
                    .document(subject)
                    .collection("Papers")
                    .get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {

                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (!task.isSuccessful()) {
                                // Without a subject's count the screen cannot be shown.
                                Toast.makeText(Pick1.this, "Could not load the subjects. Try again!", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                loadedCount++;
                                // The stored count is the number of paper documents under the
                                // subject.
                                questionSetCounts.put(subject, task.getResult().size());
                                // True only on the last successful result, so the price load and
                                // the spinner start once.
                                if (loadedCount == subjects.size()) {
                                    loadPrice();
                                    setupSubjectSpinner();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // A completed payment opens IndexActivity and closes this screen.
        startActivity(new Intent(this, IndexActivity.class));
        finish();
    }

    @Override
    public void onPaymentError(int error, String message) {
        // A failed payment is only logged; the screen stays open for another try.
        System.out.println("Payment Failed" + message);
    }

    void showLoadedLayout() {
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);
        findViewById(R.id.loadedLayout).setVisibility(View.VISIBLE);
    }

    void showLoadingLayout() {
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.loadedLayout).setVisibility(View.GONE);
    }
}
