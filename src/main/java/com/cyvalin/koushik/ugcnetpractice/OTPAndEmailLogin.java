/*
 * A sign-in screen backed by FirebaseAuth, with links to a password-reset screen and to a fixed
 * external chat link. onCreate hides the action bar and calls bindViews, which finds the views and
 * attaches the click handlers; the view fields stay null until it runs. A login tap disables the
 * button, validates the fields, then signs in asynchronously. Success goes to IndexActivity, and a
 * Firebase auth failure is mapped from its error code to a toast. The button stays disabled until
 * the sign-in task completes, so repeated taps cannot start overlapping requests.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.AuthResult;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public class OTPAndEmailLogin extends AppCompatActivity {

    EditText emailEdit, passwordEdit;
    Button loginButton;

    TextView forgotPassLink;

    /**
     * Rejects a field that is empty after trimming and marks it with an inline error. The email is
     * checked first, so only one error is set per call. No email format check is made; a malformed
     * address is left to Firebase, which reports it as ERROR_INVALID_EMAIL.
     */
    boolean validateFields() {

        if (emailEdit.getText().toString().trim().length() == 0) {
            emailEdit.setError("Enter valid email");
            return false;
        }

        if (passwordEdit.getText().toString().trim().length() == 0) {
            passwordEdit.setError("Enter valid password");
            return false;
        }

        return true;
    }

    private void attemptLogin(View v) {

        // Disabled before validation and re-enabled on the invalid path, so the button is never
        // left disabled when no request starts.
        loginButton.setEnabled(false);

        if (!validateFields()) {
            loginButton.setEnabled(true);
            return;
        }

        String email = emailEdit.getText().toString().trim();

        // The password is trimmed too, so spaces typed at its start or end are not sent.
        String password = passwordEdit.getText().toString().trim();

        FirebaseAuth auth = FirebaseAuth.getInstance();

        // The listener is added without an executor, so onComplete runs on the main thread and can
        // show toasts and change the button directly.
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // false tells IndexActivity that this sign-in used email rather than phone.
                    navigateToIndex(false);
                } else {
                    // A failed task with no auth error (none, or e.g. a network error) shows no
                    // message and only re-enables the button.
                    if (task.getException() instanceof FirebaseAuthException) {
                        String errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();
                        // Each listed error code gets its own long toast; any code not listed
                        // falls through the switch without a message.
                        switch (errorCode) {

                            case "ERROR_INVALID_CUSTOM_TOKEN":
                                Toast.makeText(OTPAndEmailLogin.this, "The custom_radio_btn token format is incorrect. Please check the documentation.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_CUSTOM_TOKEN_MISMATCH":
                                Toast.makeText(OTPAndEmailLogin.this, "The custom_radio_btn token corresponds to a different audience.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_INVALID_CREDENTIAL":
                                Toast.makeText(OTPAndEmailLogin.this, "The supplied auth credential is malformed or has expired.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_INVALID_EMAIL":
                                Toast.makeText(OTPAndEmailLogin.this, "The email address is badly formatted.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_WRONG_PASSWORD":
                                Toast.makeText(OTPAndEmailLogin.this, "The password is invalid or the user does not have a password.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_USER_MISMATCH":
                                Toast.makeText(OTPAndEmailLogin.this, "The supplied credentials do not correspond to the previously signed in user.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_REQUIRES_RECENT_LOGIN":
                                Toast.makeText(OTPAndEmailLogin.this, "This operation is sensitive and requires recent authentication. Log in again before retrying this request.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL":
                                Toast.makeText(OTPAndEmailLogin.this, "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_EMAIL_ALREADY_IN_USE":
                                Toast.makeText(OTPAndEmailLogin.this, "The email address is already in use by another account.   ",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                                Toast.makeText(OTPAndEmailLogin.this, "This credential is already associated with a different user account.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_USER_DISABLED":
                                Toast.makeText(OTPAndEmailLogin.this, "The user account has been disabled by an administrator.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            // Both token errors share a single message.
                            case "ERROR_USER_TOKEN_EXPIRED":
                            case "ERROR_INVALID_USER_TOKEN":
                                Toast.makeText(OTPAndEmailLogin.this, "The user\\'s credential is no longer valid. The user must sign in again.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_USER_NOT_FOUND":
                                Toast.makeText(OTPAndEmailLogin.this, "Invalid email or The user may have been deleted.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_OPERATION_NOT_ALLOWED":
                                Toast.makeText(OTPAndEmailLogin.this, "This operation is not allowed. You must enable this service in the console.",
                                        Toast.LENGTH_LONG).show();
                                break;

                            case "ERROR_WEAK_PASSWORD":
                                Toast.makeText(OTPAndEmailLogin.this, "The given password is invalid.",
                                        Toast.LENGTH_LONG).show();
                                break;
                        }


                    }
                }
                // Runs after every outcome; on success the activity is already finishing, so the
                // change is not seen there.
                loginButton.setEnabled(true);
            }
        });

    }

    /**
     * Hands the fixed send link to whichever app handles ACTION_VIEW for it, such as a browser.
     */
    private void openWhatsApp(View v) {
        Intent intent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+910000000000"));

        startActivity(intent);
    }

    private void openForgotPassword(View v) {
        Intent intent = new Intent(this, forgotPass.class);
        startActivity(intent);
    }

    public void bindViews() {
        emailEdit = findViewById(R.id.email_edit);
        passwordEdit = findViewById(R.id.pass_edit);
        loginButton = findViewById(R.id.login_button);

        loginButton.setOnClickListener(v -> attemptLogin(v));

        findViewById(R.id.whatsapp).setOnClickListener(v -> openWhatsApp(v));

        forgotPassLink = findViewById(R.id.forgotPass);

        forgotPassLink.setOnClickListener(v -> openForgotPassword(v));

    }

    /**
     * phoneSignIn is passed on as the "isPhone" extra, and this screen always passes false.
     * CLEAR_TOP brings an existing IndexActivity forward and clears the activities above it, and
     * finish() keeps this login screen off the back stack.
     */
    public void navigateToIndex(boolean phoneSignIn) {

        Intent intent=new Intent(this, IndexActivity.class);
        intent.putExtra("isPhone", phoneSignIn);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otplogin);


        // remove the action bar
        getSupportActionBar().hide();
        // Must run after setContentView, because the views it looks up come from that layout.
        bindViews();
    }
}
