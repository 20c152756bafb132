/*
 * Lets a user ask Firebase Authentication for a password-reset email. Tapping the card first
 * checks the typed address, and only an address that passes is sent to sendPasswordResetEmail.
 * Success shows a green snackbar and closes the screen; failure shows a red one and logs the error
 * message.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

public class forgotPass extends AppCompatActivity {
    FirebaseAuth auth;
    EditText emailInput;
    CardView submitCard;
    /**
     * Shows a long snackbar on the thisLayout root, green for success and red otherwise.
     */
    void showSnackbar(String message, boolean success){
        Snackbar snackbar = Snackbar.make((RelativeLayout)findViewById(R.id.thisLayout),
                message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(success ? Color.GREEN : Color.RED);
        snackbar.show();
    }
    boolean validateEmail()
    {
        String email = emailInput.getText().toString();
        if (TextUtils.isEmpty(email))
        {
            showSnackbar("Enter an Email Address", false);
            return false;
        }
        else if (!(email.contains("@") && email.endsWith(".com")))
        {
            showSnackbar("Enter a valid email", false);
            return false;
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar is installed as the action bar and then hidden.
        getSupportActionBar().hide();

        auth = FirebaseAuth.getInstance();

        emailInput = (EditText)findViewById(R.id.email);
        submitCard = (CardView)findViewById(R.id.logInCard);

        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateEmail())
                {
                    // The address is read again from the field, as validated just above.
                    auth.sendPasswordResetEmail(emailInput.getText().toString())
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()){
                                        showSnackbar("Email Sent", true);
                                        // The screen closes right after the success message is
                                        // shown.
                                        finish();
                                    }

                                    else
                                    {
                                        showSnackbar("Could not send Email", false);
                                        // Logs the exception message under the "Email not sent"
                                        // tag.
                                        Log.d("Email not sent", task.getException().getMessage());
                                    }
                                }
                            });
                }

            }
        });
    }
}
