/*
 * Acts on whether this exam's score was already submitted for ranking. If it was, the rank section
 * is hidden. Otherwise a blocking progress dialog is shown and the score is submitted, and the
 * dialog is handed to ScoreSubmitCallback, which closes it when the result arrives.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.app.ProgressDialog;
import android.view.View;

import callbacks.BooleanCallback;

import com.cyvalin.koushik.ugcnetpractice.R;
import com.cyvalin.koushik.ugcnetpractice.FirebaseDataManager;

class RankCheckCallback implements BooleanCallback {
    final SubjectCutoffCallback subjectCallback;

    RankCheckCallback(SubjectCutoffCallback subjectCallback) {
        this.subjectCallback = subjectCallback;
    }

    @Override
    public void onResult(boolean alreadySubmitted) {
        if (alreadySubmitted) {
            subjectCallback.activity.findViewById(R.id.rank_title).setVisibility(View.GONE);
            subjectCallback.activity.findViewById(R.id.rank_card).setVisibility(View.GONE);
        }
        else {
            ProgressDialog progressDialog = ProgressDialog.show(subjectCallback.activity,"","Please wait while we submit your score...",true);
            progressDialog.show();
            // The submitted score is two marks per correct answer over both papers, sent as a
            // string; for example 40 and 60 correct gives "200".
            new FirebaseDataManager().submitScore(ResultsActivity.examId,subjectCallback.activity.subjectName,""+((subjectCallback.activity.correctPaper1+subjectCallback.activity.correctPaper2)*2),new ScoreSubmitCallback(this,progressDialog));
        }
    }
}
