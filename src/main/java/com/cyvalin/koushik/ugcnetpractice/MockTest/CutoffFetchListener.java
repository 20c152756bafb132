/*
 * Takes the finished Firestore read of a subject's cutoff document; on success it stores its
 * fields on the results screen, shows the subject name and fills the cutoff views, and on failure
 * does nothing.
 */
package com.cyvalin.koushik.ugcnetpractice.MockTest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

class CutoffFetchListener implements OnCompleteListener<DocumentSnapshot> {
    final SubjectCutoffCallback subjectCallback;

    CutoffFetchListener(SubjectCutoffCallback subjectCallback) {
        this.subjectCallback = subjectCallback;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            subjectCallback.activity.cutoffMap = task.getResult().getData();
            subjectCallback.subjectView.setText(subjectCallback.activity.subjectName);
            // This runs only after cutoffMap is set, because it builds the spinner from that map's
            // keys.
            subjectCallback.activity.populateCutoffViews();
        }
    }
}
