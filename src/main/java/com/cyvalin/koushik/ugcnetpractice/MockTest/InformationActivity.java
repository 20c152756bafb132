package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.AppRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.i_2;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.q_2;

import tasks.CompleteListener;
import tasks.PendingResult;

import java.text.SimpleDateFormat;

import dates.DateStamp;

import taskrunner.CompletionListener;
import taskrunner.Task;
import taskrunner.TaskResults;
import taskrunner.TaskRunner;

public class InformationActivity extends BaseActivity implements PaymentResultListener {

    String mockId;
    String subject;

    TextView subjectView;
    DateStamp expirationDate;
    TextView timeView;
    TextView passTitleView;

    TextView purchaseButton;
    String mockPrice;
    String currency;

    String avatarUrl;
    AppRepository repository = new AppRepository();
    String studentName;
    TextView nameView;
    CircularImageView avatarView;

    void showDetails () {
        passTitleView = findViewById(R.id.test_id);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name_ticket);
        subjectView = findViewById(R.id.subject);
        timeView = findViewById(R.id.time);

        q_2.g().j(avatarUrl).f(avatarView);
        nameView.setText(studentName);
        String expiryDate = new SimpleDateFormat("dd/MM/yyyy").format(expirationDate.toDate());
        timeView.setText("Any time before " + expiryDate);
        passTitleView.setText(mockId + " Exam Pass");

        subjectView.setText(subject.substring(subject.indexOf('.') + 1));

        findViewById(R.id.purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Mock Price : " + Integer.parseInt(mockPrice));
                findViewById(R.id.loading_card).setVisibility(View.VISIBLE);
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

        repository.fetchAvatarPath(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                String avatarPath = (String) result;
                q_2.g().j(repository.getDownloadUrl(avatarPath)).f((ImageView) findViewById(R.id.avatar));
            }
        });

        mockId = getIntent().getStringExtra("mock_id");

        TaskRunner taskRunner = new TaskRunner();

        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);

        taskRunner.add(new Task(taskRunner) {
            @Override
            public void execute() {
                final Task task = this;
                FirebaseFirestore.f().a("MockTests").w("MockTestID", mockId).d().d(new CompleteListener<a0_2>() {
                    @Override
                    public void onComplete(PendingResult<a0_2> task1) {
                        if (task1.isSuccessful()) {
                            subject = task1.getResult().h().get(0).p();
                            expirationDate = task1.getResult().h().get(0).u("expirationDate");
                        }
                        task.complete();
                    }
                });
            }
        });

        taskRunner.add(new Task(taskRunner) {
            @Override
            public void execute() {
                final Task task = this;
                new AppRepository().fetchAvatarPath(new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        String path = (String) result;
                        avatarUrl = new AppRepository().getDownloadUrl(path);
                        task.complete();
                    }
                });
            }
        });

        taskRunner.add(new Task(taskRunner) {
            @Override
            public void execute() {
                final Task task = this;
                FirebaseFirestore.f().a("CSVData").A(FirebaseAuth.getInstance().e().Q()).f().d(new CompleteListener<i_2>() {
                    @Override
                    public void onComplete(PendingResult<i_2> task1) {
                        if (task1.isSuccessful()) {
                            studentName = task1.getResult().t("name");
                        }
                        task.complete();
                    }
                });
            }
        });

        taskRunner.add(new Task(taskRunner) {
            @Override
            public void execute() {
                final Task task = this;

                FirebaseFirestore.f().a("Misc").A("Data").f().d(new CompleteListener<i_2>() {
                    @Override
                    public void onComplete(PendingResult<i_2> task1) {
                        if (task1.isSuccessful()) {
                            mockPrice = task1.getResult().t("mockPrice");
                        }
                        purchaseButton.setText("Purchase the Pass now for just "+ currency + mockPrice);
                        mockPrice = mockPrice + "00";
                        task.complete();
                    }
                });
            }
        });

        taskRunner.setCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion(TaskResults results) {
                showDetails();
                findViewById(R.id.loadingLayout).setVisibility(View.GONE);
            }
        });

        taskRunner.start();


    }

    @Override
    public void onPaymentError(int i, String s) {
        findViewById(R.id.loading_card).setVisibility(View.GONE);
    }

    @Override
    public void onPaymentSuccess(String s) {
        findViewById(R.id.loading_card).setVisibility(View.GONE);
        startActivity(new Intent(this, PreMock.class).putExtra("mock_id", mockId));
    }
}
