/*
 * Signs a user in with an email and password through FirebaseAuth. onCreate binds the views and
 * wires two click handlers. Tapping the forgot-password text opens forgotPass. Tapping the log-in
 * card runs validateInput and then signInWithEmailAndPassword, whose result arrives
 * asynchronously: success opens IndexActivity and closes this screen, and failure shows a red
 * snackbar. The view fields, auth and context are only set in onCreate, so the other methods
 * depend on it having run first.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import androidx.appcompat.app.AppCompatActivity;

public class LogIn2 extends AppCompatActivity {

    TextView forgotPassText;
    CardView logInCard;

    EditText emailField,passwordField;
    FirebaseAuth auth;
    /**
     * Set to this activity in onCreate so the anonymous listeners can build Intents with it.
     */
    Context context;

    /**
     * Shows the message for a long duration on a red background; the layout root R.id.logIn2Layout
     * has to be a CoordinatorLayout for the cast to succeed.
     */
    void showSnackbar(String message){
        Snackbar snackbar=Snackbar.make((CoordinatorLayout) findViewById(R.id.logIn2Layout),message,Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.RED);

        snackbar.show();
    }
    /**
     * Checks run in order, and only the first problem is reported: empty email, then empty
     * password, then an email lacking "@" or ".". For example "a@b" passes the first two checks
     * and fails the third. The email is not trimmed here, so an email of only spaces gets past the
     * empty check and is then caught by the format check.
     */
    boolean validateInput(){
        String email=emailField.getText().toString(),pass=passwordField.getText().toString();

        if(TextUtils.isEmpty(email)){
            showSnackbar("Enter an email");
            return false;
        }
        else if(TextUtils.isEmpty(pass)){
            showSnackbar("Enter password");
            return false;
        }
        else if(!email.contains("@") || !email.contains(".")){
            showSnackbar("Enter a valid email");
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in2);




        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        context=this;

        forgotPassText=findViewById(R.id.forgotPass);
        emailField=findViewById(R.id.email);
        passwordField=findViewById(R.id.password);
        logInCard=findViewById(R.id.logInCard);
        auth=FirebaseAuth.getInstance();

        forgotPassText.setText(Html.fromHtml("<u>Forgot Password</u>"));

        // Opens forgotPass on top of this screen, which stays on the back stack.
        forgotPassText.setOnClickListener(v -> {
            startActivity(new Intent(context,forgotPass.class));
        });

        logInCard.setOnClickListener((v)->{
            if(validateInput()) {

                // The email is trimmed before sign-in, but the password is sent exactly as typed.
                String email=emailField.getText().toString().trim(),password=passwordField.getText().toString();


                auth.signInWithEmailAndPassword(email,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if(task.isSuccessful()){
                           Intent intent =new Intent(context, IndexActivity.class);
                           // CLEAR_TOP brings an IndexActivity already in the task forward and
                           // clears the activities above it; finish() then removes this login
                           // screen so Back does not return to it.
                           intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Every failure, whatever its cause, shows this same message.
                            showSnackbar("Invalid Email or Password");
                        }
                    }
                });









            }
        });


    }
}
