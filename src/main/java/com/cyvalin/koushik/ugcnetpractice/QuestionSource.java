/*
 * Starts the download as soon as it is constructed, and a file over 10 MB fails the task. The
 * bytes become a String in the platform default charset, and data is set before onLoaded runs so
 * the callback can read it.
 */
package com.cyvalin.koushik.ugcnetpractice;

import com.google.firebase.storage.FirebaseStorage;

/**
 * Downloads a paper's question JSON from its Storage location and runs onLoaded once data holds
 * it. A failed download leaves data null and onLoaded not run.
 */
public class QuestionSource {
    public String data;

    public QuestionSource(String path, Runnable onLoaded) {
        FirebaseStorage.getInstance().getReferenceFromUrl(path).getBytes(1024 * 1024 * 10)
                .addOnSuccessListener(bytes -> {
                    data = new String(bytes);
                    onLoaded.run();
                });
    }
}
