/*
 * Button handler for the score submission notice that just cancels the dialog it was pressed in.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ScoreSubmitCallback scoreCallback;

    DismissDialogListener(ScoreSubmitCallback scoreCallback) {
        this.scoreCallback = scoreCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
