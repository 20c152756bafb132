package com.cyvalin.koushik.ugcnetpractice.MockTest;

import com.google.firebase.firestore.i_2;

import tasks.ResultTask;
import tasks.TaskCompleteListener;

class CutoffFetchListener implements TaskCompleteListener<i_2> {
    final SubjectCutoffCallback subjectCallback;

    CutoffFetchListener(SubjectCutoffCallback subjectCallback) {
        this.subjectCallback = subjectCallback;
    }

    @Override
    public void onComplete(ResultTask<i_2> task) {
        // On failure cutoffMap stays unset, the subject label stays unchanged, and the cutoff
        // views stay empty.
        if (task.isSuccessful()) {
            // Must be assigned before populateCutoffViews, which builds the spinner from its keys.
            subjectCallback.activity.cutoffMap = task.getResult().k();
            subjectCallback.subjectView.setText(subjectCallback.activity.subjectName);
            subjectCallback.activity.populateCutoffViews();
        }
    }
}
