/*
 * Last step of the score submission: it closes the progress dialog and reaches the results screen
 * through the rank and subject callbacks to show an alert with a single Ok button.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.app.ProgressDialog;

import callbacks.BooleanCallback;

class ScoreSubmitCallback implements BooleanCallback {
    final RankCheckCallback rankCallback;
    final ProgressDialog dialog;

    ScoreSubmitCallback(RankCheckCallback rankCallback, ProgressDialog dialog) {
        this.rankCallback = rankCallback;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean submitted) {
        // The progress dialog closes either way; the notice says whether the marks were sent.
        dialog.dismiss();
        // The results screen is reached as rankCallback.subjectCallback.activity, so the chain of
        // callbacks that SubjectCutoffCallback and RankCheckCallback build must stay in place.
        new androidx.appcompat.app.AlertDialog.Builder(rankCallback.subjectCallback.activity).setMessage(submitted ? "Your marks have been submitted.. Please check back within 24 hours to check your rank" : "Your marks could not be submitted.. Please try again")
                .setPositiveButton("Ok", new DismissDialogListener(this))
                .show();
    }
}
