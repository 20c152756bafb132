/*
 * Handles the registration form. validateFields guards each attempt, then FirebaseDataManager's
 * email check either sends the user to OTPAndEmailLogin or creates an account. createAccount
 * chains the Firebase Auth sign-up, a display-name update and saveCsvData, and only the last one's
 * callback moves on to IndexActivity.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalin.koushik.ugcnetpractice.ui.IndexActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-out entry screen: name, email and password. An email that already has an account
 * goes on to sign in; a new one gets an account, its name in the profile and in CSVData, and
 * lands on the home screen.
 */
public class Register extends AppCompatActivity {
    EditText nameField, emailField, passwordField;

    boolean validateFields() {
        // Checks the fields in screen order and stops at the first empty one, so only that field
        // shows an error; whitespace alone counts as empty.
        for (EditText field : new EditText[]{nameField, emailField, passwordField})
            if (field.getText().toString().trim().length() == 0) {
                field.setError("Required");
                return false;
            }
        return true;
    }

    private void onRegisterClicked() {
        if (!validateFields())
            return;
        String email = emailField.getText().toString().trim();
        new FirebaseDataManager().checkEmailExists(email, exists -> {
            if (exists) {
                Toast.makeText(this, "This email already has an account. Sign in.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, OTPAndEmailLogin.class));
            } else
                createAccount(email);
        });
    }

    private void createAccount(String email) {
        String name = nameField.getText().toString().trim();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The password is sent as typed, spaces included; only the emptiness check trimmed it.
        auth.createUserWithEmailAndPassword(email, passwordField.getText().toString()).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                // Shows the message of the exception Firebase Auth gave for the failed sign-up.
                Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The profile update is not awaited; the flow goes on at once.
            auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
            Map<String, Object> data = new HashMap<>();
            data.put("name", name);
            new FirebaseDataManager().saveCsvData(data, result -> {
                Intent intent = new Intent(this, IndexActivity.class);
                // finish removes this form so Back does not return to it, and CLEAR_TOP also drops
                // any screens above an IndexActivity already on the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        nameField = findViewById(R.id.name_edit);
        emailField = findViewById(R.id.email_edit);
        passwordField = findViewById(R.id.pass_edit);
        findViewById(R.id.register_button).setOnClickListener(v -> onRegisterClicked());
    }
}
