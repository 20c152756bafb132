/*
 * Collects free-text feedback and stores it in Firestore under a document named after the
 * signed-in user's email. onViewCreated binds the input, the button and two layouts, fetches the
 * Firestore and user instances, and attaches the submit handler. The two layouts act as a
 * two-state display: the form first, then the confirmation panel once a non-empty message is sent.
 * Empty input leaves the form visible and shows a toast.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment  extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String param1;
    private String param2;


    EditText feedbackInput;
    Button submitButton;
    /**
     * Only one of these is visible at a time. beforeSubmission holds the form and afterSubmission
     * the confirmation.
     */
    RelativeLayout beforeSubmission, afterSubmission;

    FirebaseFirestore firestore;
    /**
     * Read once when the view is created, so the click handler uses the user who was signed in at
     * that moment.
     */
    FirebaseUser firebaseUser;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){

        feedbackInput = view.findViewById(R.id.feedback);
        submitButton = view.findViewById(R.id.submitButton);
        beforeSubmission = view.findViewById(R.id.beforeSubmission);
        afterSubmission  = view.findViewById(R.id.afterSubmission);

        // Reset every time the view is created, so returning to this fragment shows the form
        // again.
        beforeSubmission.setVisibility(View.VISIBLE);
        afterSubmission.setVisibility(View.GONE);

        firestore= FirebaseFirestore.getInstance();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){

                // TextUtils.isEmpty is true for null or zero-length text, so input made only of
                // spaces still counts as feedback.
                if(!TextUtils.isEmpty(feedbackInput.getText())){

                    Map<String, Object> dataMap = new HashMap<>();
                    // The whole document body is this one field, stored under the key "Message".
                    dataMap.put("Message", feedbackInput.getText().toString());
                    // The path ends in firebaseUser.getEmail(), so every submission with the same
                    // email targets the same document path.
                    firestore.document("Feedback/"+firebaseUser.getEmail()).set(dataMap);

                    // The panels swap as soon as set has been called, without waiting for the
                    // write to finish.
                    beforeSubmission.setVisibility(View.GONE);
                    afterSubmission.setVisibility(View.VISIBLE);

                }else{

                    // Empty input keeps the form on screen, so the user can type and submit again.
                    Toast.makeText(getContext(), "Feedback cannot be empty", Toast.LENGTH_LONG).show();

                }

            }

        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, param1 and param2 keep their null defaults.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }


}
