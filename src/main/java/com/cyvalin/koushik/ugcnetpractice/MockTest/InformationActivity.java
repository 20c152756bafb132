/*
 * Shows an exam pass for one mock test and lets the student pay for it. onCreate queues four
 * asynchronous Firestore and avatar reads on a TaskRunner, and each read stores its result in a
 * field. Only when the runner's completion listener fires does showDetails copy those fields into
 * the views. The purchase click starts an order; this activity, as Razorpay's
 * PaymentResultListener, hides the loading card on either outcome and on success opens PreMock
 * with the same mock id.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import com.google.android.gms.tasks.OnCompleteListener;

import java.text.SimpleDateFormat;

import com.google.firebase.Timestamp;

import app.quiz.PaymentHelper;

import tasks.CompletionListener;
import tasks.Task;
import tasks.TaskResults;
import tasks.TaskRunner;

public class InformationActivity extends BaseActivity implements PaymentResultListener {

    String mockId;
    String subject;

    TextView subjectView;
    Timestamp expirationDate;
    TextView timeView;
    TextView passTitleView;

    TextView purchaseButton;
    /**
     * Holds the price as text; once loaded it has "00" appended, so the number parsed for the
     * order is a hundred times the price shown.
     */
    String mockPrice;
    String currency;

    String avatarUrl;
    FirebaseDataManager repository = new FirebaseDataManager();
    String studentName;
    TextView nameView;
    CircularImageView avatarView;

    /**
     * Must run only after every loading task has completed, since it reads expirationDate,
     * subject, studentName and avatarUrl, which those tasks set.
     */
    void showDetails () {
        passTitleView = findViewById(R.id.test_id);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name_ticket);
        subjectView = findViewById(R.id.subject);
        timeView = findViewById(R.id.time);

        Picasso.get().load(avatarUrl).into(avatarView);
        nameView.setText(studentName);
        String expiryDate = new SimpleDateFormat("dd/MM/yyyy").format(expirationDate.toDate());
        timeView.setText("Any time before " + expiryDate);
        passTitleView.setText(mockId + " Exam Pass");

        // Keeps the text after the first '.', so "A.B" shows "B"; with no '.', indexOf gives -1
        // and the whole subject is shown.
        subjectView.setText(subject.substring(subject.indexOf('.') + 1));

        findViewById(R.id.purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Mock Price : " + Integer.parseInt(mockPrice));
                // The loading card stays visible until onPaymentError or onPaymentSuccess hides
                // it.
                findViewById(R.id.loading_card).setVisibility(View.VISIBLE);
                new PaymentHelper().createOrder(Integer.parseInt(mockPrice), mockId, null, InformationActivity.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        getNavHelper().setup();

        currency = getResources().getString(R.string.Rs);
        purchaseButton = findViewById(R.id.purchase);

        // Loads the avatar into the view at once, outside the task queue; showDetails later loads
        // avatarUrl into the same view again.
        repository.getAvatar(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                String avatarPath = (String) result;
                Picasso.get().load(repository.getAvatarUrl(avatarPath)).into((ImageView) findViewById(R.id.avatar));
            }
        });

        mockId = getIntent().getStringExtra("mock_id");

        // Each of the four tasks below calls complete() from its own callback whether or not its
        // read succeeded, so a failed read still lets the runner reach its completion listener.
        TaskRunner taskRunner = new TaskRunner();

        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                final Task task = this;
                // Only the first document whose MockTestID matches is used, and its document id,
                // not a field, becomes the subject string.
                FirebaseFirestore.getInstance().collection("MockTests").whereEqualTo("MockTestID", mockId).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<QuerySnapshot> task1) {
                        if (task1.isSuccessful()) {
                            subject = task1.getResult().getDocuments().get(0).getId();
                            expirationDate = task1.getResult().getDocuments().get(0).getTimestamp("expirationDate");
                        }
                        task.complete();
                    }
                });
            }
        });

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                final Task task = this;
                new FirebaseDataManager().getAvatar(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        String path = (String) result;
                        avatarUrl = new FirebaseDataManager().getAvatarUrl(path);
                        task.complete();
                    }
                });
            }
        });

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                final Task task = this;
                // The profile document is keyed by the signed-in user's email, and its "name"
                // field fills the ticket.
                FirebaseFirestore.getInstance().collection("CSVData").document(FirebaseAuth.getInstance().getCurrentUser().getEmail()).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task1) {
                        if (task1.isSuccessful()) {
                            studentName = task1.getResult().getString("name");
                        }
                        task.complete();
                    }
                });
            }
        });

        taskRunner.addTask(new Task(taskRunner) {
            @Override
            public void run() {
                final Task task = this;

                FirebaseFirestore.getInstance().collection("Misc").document("Data").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<DocumentSnapshot> task1) {
                        if (task1.isSuccessful()) {
                            mockPrice = task1.getResult().getString("mockPrice");
                        }
                        // The button text is set before the suffix is added, so a price of "49"
                        // reads as "49" here while mockPrice becomes "4900".
                        purchaseButton.setText("Purchase the Pass now for just "+ currency + mockPrice);
                        mockPrice = mockPrice + "00";
                        task.complete();
                    }
                });
            }
        });

        taskRunner.setCompletionListener(new CompletionListener() {
            @Override
            public void onComplete(TaskResults results) {
                // Without the mock test's document there is no pass to show or buy.
                if (subject != null)
                    showDetails();
                findViewById(R.id.loadingLayout).setVisibility(View.GONE);
            }
        });

        taskRunner.start();


    }

    /**
     * Only the loading card is hidden, so the student stays on the pass and can press purchase
     * again.
     */
    @Override
    public void onPaymentError(int i, String s) {
        findViewById(R.id.loading_card).setVisibility(View.GONE);
    }

    @Override
    public void onPaymentSuccess(String s) {
        findViewById(R.id.loading_card).setVisibility(View.GONE);
        // The mock id travels as "mock_id", which PreMock passes on to the test under another key.
        startActivity(new Intent(this, PreMock.class).putExtra("mock_id", mockId));
    }
}
