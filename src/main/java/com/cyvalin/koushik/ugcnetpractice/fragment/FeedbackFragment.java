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
import com.google.firebase.auth.q_2;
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
    RelativeLayout beforeSubmission, afterSubmission;

    FirebaseFirestore firestore;
    q_2 firebaseUser;


    @Override
    public void J0(View view, Bundle savedInstanceState){

        // The form starts visible and the afterSubmission panel hidden. They swap only after a
        // non-empty submission.
        feedbackInput = view.findViewById(R.id.feedback);
        submitButton = view.findViewById(R.id.submitButton);
        beforeSubmission = view.findViewById(R.id.beforeSubmission);
        afterSubmission  = view.findViewById(R.id.afterSubmission);

        beforeSubmission.setVisibility(View.VISIBLE);
        afterSubmission.setVisibility(View.GONE);

        // Both are read once, when the view is created, and not on each tap.
        firestore= FirebaseFirestore.f();
        firebaseUser = FirebaseAuth.getInstance().f();

        submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){

                // Only zero-length text is rejected, so whitespace-only feedback passes.
                if(!TextUtils.isEmpty(feedbackInput.getText())){

                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("Message", feedbackInput.getText().toString());
                    // The path ends in firebaseUser.S(), so every submission with the same S()
                    // value targets the same document path.
                    firestore.b("Feedback/"+firebaseUser.S()).r(dataMap);

                    // The panels switch right after the call, without waiting on any result from
                    // it.
                    beforeSubmission.setVisibility(View.GONE);
                    afterSubmission.setVisibility(View.VISIBLE);

                }else{

                    Toast.makeText(s(), "Feedback cannot be empty", Toast.LENGTH_LONG).show();

                }

            }

        });


    }

    @Override
    public void k0(Bundle savedInstanceState) {
        super.k0(savedInstanceState);
        if (q() != null) {
            param1 = q().getString(ARG_PARAM1);
            param2 = q().getString(ARG_PARAM2);
        }
    }

    @Override
    public View o0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }


}
