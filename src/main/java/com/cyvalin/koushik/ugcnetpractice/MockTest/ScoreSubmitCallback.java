package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.app.ProgressDialog;

import callback.BooleanCallback;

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
        new androidx.appcompat.app.a_2.a_3(rankCallback.subjectCallback.activity).h("Your marks have been submitted.. Please check back within 24 hours to check your rank")
                .k("Ok", new DismissDialogListener(this))
                .o();
    }
}
