/*
 * Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage is not served by
 * Maven Central): the buckets are folders under stubs/data/storage/<bucket>/. Download URLs point
 * at a small HTTP server on this machine that serves those files.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
    /** The bucket that getReference() paths are in. */
    static final String DEFAULT_BUCKET = "app-bucket.example";
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        // Fixed here; Firebase uses the app's configured bucket.
        return new StorageReference(DEFAULT_BUCKET, "");
    }

    /** gs://bucket/path */
    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://"))
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        String rest = url.substring("gs://".length());
        int slash = rest.indexOf('/');
        return slash < 0 ? new StorageReference(rest, "")
                : new StorageReference(rest.substring(0, slash), "").child(rest.substring(slash + 1));
    }
}
