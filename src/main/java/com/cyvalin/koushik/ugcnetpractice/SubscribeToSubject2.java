/*
 * Shows the screen where a user picks a subject they have not bought yet and sees its subscription
 * offers, and handles the Razorpay payment result for that purchase. onCreate queues three
 * asynchronous loads on a TaskRunner: the unpurchased subject names, the prices from the Firestore
 * document Misc/Data, and the mock test IDs. The progress bar follows the runner's progress, and
 * the completion listener builds the spinners only once every load has reported completion.
 * Choosing a subject writes the shared static fields of SubscriptionPagerAdapter and then installs
 * a new adapter on the ViewPager. A payment error closes the adapter's payment dialog, while a
 * success opens IndexActivity and closes this screen.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.razorpay.PaymentResultListener;

import base.BaseActivity;

import pager.SubscriptionPagerAdapter;

import tasks.CompletionListener;
import tasks.ProgressListener;
import tasks.TaskResults;
import tasks.Task;
import tasks.TaskRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeToSubject2 extends BaseActivity implements PaymentResultListener {

    TaskRunner loadQueue;

    TextView paper1Label;

    /**
     * Raw names from getUnpurchasedSubjects, each with a prefix before the first '.', such as
     * "0.Paper 1". This list is null until the first task finishes, and its positions match
     * subjectLabels one for one.
     */
    List<String> subjectNames;

    /**
     * Maps a mock test document ID to its MockTestID field. It is looked up with the full subject
     * name, prefix included, so document IDs must match subjectNames exactly.
     */
    Map<String, String> mockTestIds = new HashMap<>();

    /**
     * Filled by the price task and left at 0 until that task succeeds.
     */
    int currentPrice, perSubjectPrice, mockPrice;

    /**
     * Used by setupSpinners to preselect a subject, so it must equal one of subjectNames exactly,
     * prefix included.
     */
    public static String selectedSubject;

    /**
     * Display text with the prefix removed, for example "0.Paper 1" becomes "Paper 1".
     */
    List<String> subjectLabels = new ArrayList<>();

    /**
     * Reads subjectNames, the prices and mockTestIds, so it must run only after all three loads
     * have completed.
     */
    void  setupSpinners() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscribeToSubject2.super.onBackPressed();
            }
        });

        Spinner lang_spin = findViewById(R.id.lang_spinner);
        lang_spin.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, Arrays.asList("English", "Hindi")));
        // Worked out once here from the language spinner's current item, so later changes to that
        // spinner do not update the value captured by the listener below.
        String defaultPaperLabel = lang_spin.getSelectedItem().toString().equals("English") ? "0.Paper 1" : "0.Paper 01-Hindi Version";

        Spinner subject_spin = findViewById(R.id.subject_spinner);
        subject_spin.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, subjectLabels));
        subject_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                System.out.println("Item has been selected");
                String selectedSub = subjectNames.get(position);

                // Both Paper 1 entries fix the language to match the entry, disable the language
                // spinner and dim the Paper 1 label. Every other subject enables the spinner
                // again.
                if(selectedSub.equals("0.Paper 1")) {
                    lang_spin.setSelection(0);
                    lang_spin.setEnabled(false);
                    paper1Label.setAlpha(0.5f);
                }
                else if(selectedSub.equals("0.Paper 01-Hindi Version")) {
                    lang_spin.setSelection(1);
                    lang_spin.setEnabled(false);
                    paper1Label.setAlpha(0.5f);
                }
                else {
                    lang_spin.setEnabled(true);
                    paper1Label.setAlpha(1f);
                }
                // This is true only when the subject has a mapped, non-null mock test ID.
                boolean pairExists = mockTestIds.get(selectedSub) != null;
                String mockTestID = mockTestIds.get(selectedSub);
                // The adapter's constructor takes only the context, so it gets this subject's data
                // through these static fields, and they are set before the new adapter is built.
                SubscriptionPagerAdapter.mockPrice = mockPrice;
                SubscriptionPagerAdapter.pairPrice = perSubjectPrice;
                SubscriptionPagerAdapter.hasMockTest = pairExists;
                SubscriptionPagerAdapter.mockTestId = mockTestID;
                SubscriptionPagerAdapter.currentPrice = currentPrice;
                SubscriptionPagerAdapter.subjectName = selectedSub;
                SubscriptionPagerAdapter.defaultPaperLabel = defaultPaperLabel;
                // Each selection builds a new adapter that replaces the previous one on the pager.
                SubscriptionPagerAdapter myPagerAdapter = new SubscriptionPagerAdapter(SubscribeToSubject2.this);
                ViewPager viewPager = findViewById(R.id.viewPager);
                viewPager.setClipToPadding(false);
                // Together with clipToPadding(false), the 48 px side padding lets the neighbouring
                // pages show at the edges, with a 24 px gap between pages.
                viewPager.setPadding(48, 0, 48, 0);
                viewPager.setPageMargin(24);
                viewPager.setAdapter(myPagerAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Setting the selection here fires onItemSelected, which fills the pager for the
        // preselected subject.
        subject_spin.setSelection(subjectNames.indexOf(selectedSubject), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_to_subject2);

        loadQueue = new TaskRunner();
        getTopBar().hide();

        paper1Label = findViewById(R.id.paper_1_label);

        // Loads the subject names. A name without '.' gives indexOf -1, so substring(0) keeps the
        // whole name as its label.
        loadQueue.addTask(new Task(loadQueue) {
            @Override
            public void run() {
                FirebaseDataManager dataManager = new FirebaseDataManager();
                dataManager.getUnpurchasedSubjects(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {

                        subjectNames = (List<String>) result;

                        for(String temp: subjectNames) {
                            subjectLabels.add(temp.substring(temp.indexOf('.') + 1));
                        }

                        System.out.println("Completed fetching non Premium subjects" + subjectNames);

                        complete();
                    }
                });
            }
        });
        // Loads the prices. Any missing or non-numeric field makes Integer.parseInt throw
        // NumberFormatException before complete() is reached.
        loadQueue.addTask(new Task(loadQueue) {
            @Override
            public void run() {
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();

                firestore.collection("Misc").document("Data").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task) {
                        // On failure complete() is not called, so this task does not report completion
                        // and the prices keep their default of 0.
                        if(task.isSuccessful()) {
                            currentPrice = Integer.parseInt(task.getResult().getString("currentPrice"));

                            // combined price of two subjects minus the discount
                            perSubjectPrice = Integer.parseInt(task.getResult().getString("perSubjectFor2"));
                            // For example, perSubjectFor2 = 300 and discount = 100 give 300 * 2 -
                            // 100 = 500.
                            perSubjectPrice = perSubjectPrice * 2 - Integer.parseInt(task.getResult().getString("discount"));

                            mockPrice = Integer.parseInt(task.getResult().getString("mockPrice"));
                            System.out.println("Completed fetching prices");

                            complete();
                        }
                    }
                });
            }
        });
        // Loads the mock tests. A document with no MockTestID field stores null, and the listener
        // then treats that subject as having no mock test.
        loadQueue.addTask(new Task(loadQueue) {
            @Override
            public void run() {
                FirebaseDataManager dataManager = new FirebaseDataManager();
                dataManager.getMockTests(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        DocumentSnapshot mockTestDoc;
                        for(DocumentSnapshot doc: (List<DocumentSnapshot>) result) {
                            mockTestDoc = doc;

                            mockTestIds.put(mockTestDoc.getId(), mockTestDoc.getString("MockTestID"));
                        }
                        System.out.println("Completed fetching mock tests");
                        complete();
                    }
                });
            }
        });

        ProgressBar progressBar = findViewById(R.id.progress_horizontal);
        progressBar.setMax(100);
        loadQueue.setOnProgressListener(new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // The animated setProgress overload exists only from API 24 (N), so older devices
                // use the plain call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                }
                else {
                    progressBar.setProgress(progress);
                }
            }
        });

        loadQueue.setCompletionListener(new CompletionListener() {
            @Override
            public void onComplete(TaskResults queue) {
                // Runs only after all three tasks call complete(), because the spinners need
                // subjectNames, the prices and mockTestIds together.
                setupSpinners();

                findViewById(R.id.loadingLayout).setVisibility(View.GONE);
            }
        });

        // Both listeners are attached before start() so that no progress or completion report is
        // missed.
        loadQueue.start();

        // The loading layout stays visible until the completion listener hides it.
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Payment failed.. Try again!", Toast.LENGTH_LONG).show();
        // The dialog is held statically by SubscriptionPagerAdapter and is closed so the user can
        // try again.
        SubscriptionPagerAdapter.paymentDialog.dismiss();
    }

    @Override
    public void onPaymentSuccess(String s) {
        Toast.makeText(this, "Payment successful! Your sets will unlock in 2 - 5 minutes", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, IndexActivity.class));
        // finish() removes this screen, so Back from IndexActivity does not return to the purchase
        // page.
        finish();
    }
}
