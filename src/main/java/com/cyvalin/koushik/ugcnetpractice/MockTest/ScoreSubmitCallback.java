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
    public void onResult(boolean b) {
        // The flag is not checked. The progress dialog closes and the same notice follows either
        // way.
        dialog.dismiss();
        new androidx.appcompat.app.AlertDialog.Builder(rankCallback.subjectCallback.activity).setMessage("Your marks have been submitted.. Please check back within 24 hours to check your rank")
                .setPositiveButton("Ok", new DismissDialogListener(this))
                .show();
    }
}
