/*
 * Takes the exam's subject name, stores it and its code on the results screen, then starts two
 * separate reads: the rank status check, which can lead to score submission, and the Firestore
 * cutoff document for that code, which CutoffFetchListener handles.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.widget.TextView;

import callbacks.ResultCallback;

import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;
import com.google.firebase.firestore.FirebaseFirestore;

class SubjectCutoffCallback implements ResultCallback {
    final ResultsActivity activity;
    final TextView subjectView;

    SubjectCutoffCallback(ResultsActivity activity, TextView subjectView) {
        this.activity = activity;
        this.subjectView = subjectView;
    }

    @Override
    public void onResult(Object obj) {
        activity.subjectName = (String) obj;
        // The subject code is the part before the first '.'
        activity.subjectCode = activity.subjectName.substring(0,activity.subjectName.indexOf('.'));
        new FirebaseDataManager().checkRankStatus(ResultsActivity.examId, new RankCheckCallback(this));
        FirebaseFirestore.getInstance()
                .collection("Cutoff")
                .document(activity.subjectCode)
                .get()
                .addOnCompleteListener(new CutoffFetchListener(this));
    }
}
