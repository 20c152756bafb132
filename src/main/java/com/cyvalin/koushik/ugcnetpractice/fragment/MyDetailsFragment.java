/*
 * Shows the signed-in Firebase user's profile and subscriptions, and lets the user rename, change
 * the password, sign out or open the qualified-student form. onCreateView binds the views, reads
 * the current user, wires the click handlers and starts loadSubscriptions. Its Firestore callback
 * fills detailsList and then builds the list through setupRecycler. The name and password dialogs
 * send Firebase profile updates and report each outcome through showMessage, which falls back to a
 * Toast when no view exists. Sign-out clears Firebase auth, the Google client session and the
 * stored subject set, then returns to Register.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.Register;
import com.cyvalin.koushik.ugcnetpractice.ui.qs.QualityStudentFormActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.quiz.SubjectAdapter;
import app.quiz.Subject;

public class MyDetailsFragment extends Fragment {

    /**
     * Read from the "param1" and "param2" arguments in onCreate when arguments are present.
     */
    private String firstArgument;
    private String secondArgument;

    FirebaseFirestore firestore;
    /**
     * Filled only by the loadSubscriptions callback; created afresh in each onCreateView, so a
     * recreated view starts with an empty list.
     */
    private List<Subject> detailsList;
    private RecyclerView detailsRecycler;

    FirebaseUser currentUser;
    /**
     * Set to the host activity in onCreateView and null before that, a case that showMessage
     * handles.
     */
    private Context appContext;

    private TextView nameView;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * One EditText is reused by every name dialog, so it keeps the last typed text between
     * openings.
     */
    private EditText newNameInput;
    SharedPreferences prefs;

    /**
     * Returns true only when an active network exists and is connected; missing network info
     * counts as offline. It needs an attached context because it calls getContext.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    private void showChangeNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Enter new Name");
        // After the first opening the shared input is still attached to the previous dialog's
        // layout. Adding a view that already has a parent throws IllegalStateException, so it is
        // detached first.
        if(newNameInput.getParent()!=null)
        ((ViewGroup)newNameInput.getParent()).removeView(newNameInput);
        builder.setView(newNameInput);

// Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here you get get input text from the Edittext

                String newName = newNameInput.getText().toString();
                // An empty name sends no update: the user sees an error and the dialog closes.
                if (TextUtils.isEmpty(newName)) {
                    showMessage("Enter a name", false);
                    dialog.dismiss();
                    return;
                }

                UserProfileChangeRequest update = new UserProfileChangeRequest.Builder()
                        .setDisplayName(newName)
                        .build();

                currentUser.updateProfile(update).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // On success the name view is refreshed from currentUser, which now
                        // carries the new display name; on failure the Firebase exception message
                        // is shown as it is.
                        if (task.isSuccessful()) {
                            showMessage("Name Changed", true);
                            nameView.setText(currentUser.getDisplayName());

                        } else {
                            showMessage(task.getException().getMessage(), false);

                        }
                        // The dialog is closed only after the update has finished, whichever the
                        // outcome.
                        dialog.dismiss();
                    }
                });

            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        builder.show();
    }


    private void showChangePasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Enter new Password");

// Set up the input
        @SuppressLint("InflateParams") View viewInflated = getLayoutInflater().inflate(R.layout.new_pass, null);
        builder.setView(viewInflated);

// Set up the buttons
        builder.setPositiveButton("OK", (dialog, which) -> changePassword(viewInflated,dialog,which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());


        builder.show();
    }

    /**
     * Runs from the dialog's OK button. If validation fails, its message is shown and the password
     * is left unchanged. For a valid pair the new password goes to Firebase, and the dialog is
     * dismissed after the result is reported.
     */
    private void changePassword(@NonNull View viewInflated, @NonNull DialogInterface dialog, int which) {

        EditText newPassInput = viewInflated.findViewById(R.id.newPass);
        EditText confPassInput = viewInflated.findViewById(R.id.confNewPass);
        //first we will validate all the data

        if (!validatePasswords(newPassInput, confPassInput)) return;

        String newPass = newPassInput.getText().toString();
        currentUser.updatePassword(newPass)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            showMessage("Password Changed", true);
                            dialog.dismiss();
                        } else {

                            showMessage(task.getException().getMessage(), false);
                            dialog.dismiss();

                        }
                    }
                });
    }

    private void loadSubscriptions() {
        // Reads every document of the PremiumUsers/<email>/subscribedSubjects collection; each
        // document id becomes a Subject name.
        firestore.collection("PremiumUsers/" + getEmail() + "/subscribedSubjects")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // A fragment left before the read finished has no list to fill.
                        if (!isAdded()) return;
                        // A failed read adds nothing and leaves the shimmer running.
                        if (task.isSuccessful()) {
                            QuerySnapshot result = task.getResult();
                            for (QueryDocumentSnapshot documentSnapshot : result) {
                                if(documentSnapshot.get("subscribedUntil")!=null) {
                                    // Milliseconds from the expiry to now: negative while the
                                    // subscription is still running, positive once it has passed.
                                    long expiry = new Date().getTime() - documentSnapshot.getTimestamp("subscribedUntil").toDate().getTime();

                                    // Whole days left, truncated toward zero and with the sign
                                    // flipped. For example, an expiry 10.5 days ahead gives
                                    // -907,200,000 ms, which divides to -10 and becomes 10. An
                                    // expiry 3 days past gives 3, then -3, which is clamped to 0
                                    // below.
                                    int timeLeft = -(int) (expiry / 1000 / 60 / 60 / 24);

                                    if (timeLeft < 0) {
                                        timeLeft = 0;
                                    }
                                    detailsList.add(new Subject(documentSnapshot.getId(), timeLeft));
                                }else {
                                    // A document without subscribedUntil must hold daysLeft as a
                                    // numeric string; a missing or non-numeric value makes
                                    // parseInt throw.
                                    detailsList.add(new Subject(documentSnapshot.getId(), Integer.parseInt(documentSnapshot.getString("daysLeft"))));
                                }
                            }

                            // The placeholder is hidden only after every document has been added,
                            // so the list is built once with the full data.
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            setupRecycler();
                        }
                    }
                });
    }

    /**
     * Creates a new adapter over detailsList on each call, with a vertical linear layout manager
     * and nested scrolling turned off for the list.
     */
    void setupRecycler() {

        SubjectAdapter adapter = new SubjectAdapter(getContext(), detailsList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        detailsRecycler.setLayoutManager(llm);
        detailsRecycler.setItemAnimator(new DefaultItemAnimator());
        detailsRecycler.setNestedScrollingEnabled(false);
        detailsRecycler.setAdapter(adapter);


    }

    String getEmail() {
        return currentUser.getEmail();
    }

    /**
     * Firebase sign-out happens at once, but signOut only starts the Google client sign-out, so
     * the preference edit below runs before the screen changes.
     */
    private void onSignOutClicked(View view) {
        FirebaseAuth.getInstance().signOut();
        signOut();
        SharedPreferences.Editor myEdit = prefs.edit();
        // A null set removes the "MySubjects" key, and commit writes synchronously before it
        // returns.
        myEdit.putStringSet("MySubjects",null);
        myEdit.commit();

    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public MyDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds Google sign-in options with the web client id and the email scope, then signs the
     * client made from them out.
     */
    private void signOut() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        GoogleSignIn.getClient(appContext, gso).signOut()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Intent intent = new Intent(appContext, Register.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
    }


    private void onEditNameClicked(View view) {
        showChangeNameDialog();
        // The dialog does not block, so this line shows the name as it was before any change; the
        // OK handler refreshes it once the update completes.
        nameView.setText(currentUser.getDisplayName());
    }

    private void onQualifiedClicked(View view) {
        startActivity(new Intent(appContext, QualityStudentFormActivity.class));
    }

    private void onEditPasswordClicked(View view) {
        showChangePasswordDialog();

    }

    /**
     * A Snackbar is shown in the primary colour on success and red on failure.
     */
    private void showMessage(String message, boolean isSuccess) {
        // Before the view exists, as with the offline warning raised in onCreate, the message goes
        // to a Toast instead.
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.detailsRelativeLayout)
                    , message, Snackbar.LENGTH_LONG);
            View v = snackbar.getView();
            v.setBackgroundColor(isSuccess ? getResources().getColor(R.color.colorPrimary) : Color.RED);
            snackbar.show();
        } else {
            // the stored context is only set once the view has been created
            Toast.makeText(appContext != null ? appContext : getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks in order for an empty password, an empty confirmation and a mismatch; only the first
     * failing check is reported. The comparison is exact and case-sensitive.
     */
    private boolean validatePasswords(EditText passwordInput, EditText confPasswordInput) {

        String password = passwordInput.getText().toString();
        String confPassword = confPasswordInput.getText().toString();

        if (TextUtils.isEmpty(password)) {
            showMessage("Enter a password", false);
            return false;
        } else if (TextUtils.isEmpty(confPassword)) {
            showMessage("Confirm password", false);
            return false;
        } else if (!password.equals(confPassword)) {
            showMessage("Passwords don't match", false);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
        // Runs once, at creation. It only warns and does not stop the Firestore setup or the later
        // read.
        if (!isNetworkAvailable()) {
            showMessage("No internet connection", false);
        }
        firestore = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_details, container, false);
        // "MyPref" holds the "MySubjects" set that sign-out clears.
        prefs = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        appContext = getActivity();
        detailsRecycler = view.findViewById(R.id.detailsRecycler);
        nameView = view.findViewById(R.id.nameView);
        TextView emailView = view.findViewById(R.id.emailView);
        TextView passwordView = view.findViewById(R.id.passView);
        ImageView editName = view.findViewById(R.id.nameButton);
        ImageView editPassword = view.findViewById(R.id.passButton);
        CardView signOut = view.findViewById(R.id.signOutButton);
        CardView qualified = view.findViewById(R.id.qualified);
        shimmerLayout = view.findViewById(R.id.mainShimmer);
        shimmerLayout.startShimmer();
        newNameInput = new EditText(getContext());
        // Assumes a user is signed in; the profile fields below are read from it directly.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        String name = currentUser.getDisplayName();
        nameView.setText(name);
        String email = currentUser.getEmail();
        emailView.setText(email);
        String number = "";
        TextView numberView = view.findViewById(R.id.numView);
        // The number view is filled only when the account has a phone number.
        if (currentUser.getPhoneNumber() != null) {
            number = currentUser.getPhoneNumber();
            numberView.setText(number);
        }

        // A fixed mask string is shown; no password is read from the account.
        passwordView.setText("12345678");

        signOut.setOnClickListener(this::onSignOutClicked);
        editName.setOnClickListener(this::onEditNameClicked);
        qualified.setOnClickListener(this::onQualifiedClicked);
        editPassword.setOnClickListener(this::onEditPasswordClicked);
        // The list must exist before loadSubscriptions starts, because its callback appends to it.
        detailsList = new ArrayList<>();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        loadSubscriptions();

        return view;
    }
}
