/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served by Maven
 * Central): email and password accounts, starting from stubs/data/accounts.json afresh each time
 * the app starts. Passwords are checked; failures carry FirebaseAuthException's error codes. The
 * signed-in user stays signed in across screens until signOut().
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** Email -> account; also read by the emailExists stand-in server's thread. */
    private final Map<String, FirebaseUser> accounts = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Starts null on every app start, while Firebase keeps a signed-in user across restarts.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth() {
        try {
            JSONArray list = new JSONArray(StubData.read("accounts.json"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.getJSONObject(i);
                FirebaseUser user = new FirebaseUser(a.getString("uid"), a.getString("email"),
                        a.getString("password"), a.optString("displayName", null), a.optString("phoneNumber", null));
                accounts.put(user.getEmail(), user);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stubs/data/accounts.json", e);
        }
    }

    public static FirebaseAuth getInstance() {
        return StubData.instance(FirebaseAuth.class, FirebaseAuth::new);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** For the emailExists stand-in server (example.api.EmailExistsServer). */
    public boolean hasAccount(String email) {
        return accounts.containsKey(email);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || !EMAIL.matcher(email).matches())
            return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        FirebaseUser user = accounts.get(email);
        if (user == null)
            return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        if (!user.password.equals(password))
            return fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        currentUser = user;
        // The returned task is already complete, while Firebase finishes only after a server round
        // trip.
        return Tasks.forResult(new AuthResult());
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !EMAIL.matcher(email).matches())
            return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (accounts.containsKey(email))
            return fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        if (password == null || password.length() < 6)
            return fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28),
                email, password, null, null);
        accounts.put(email, user);
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || !EMAIL.matcher(email).matches())
            return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (!accounts.containsKey(email))
            return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.");
        // No email is sent here, and the task simply succeeds.
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    private static <T> Task<T> fail(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }
}
