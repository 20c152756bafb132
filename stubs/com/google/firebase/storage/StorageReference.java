/*
 * Stand-in for Cloud Storage's StorageReference (see FirebaseStorage).
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String relative) {
        String clean = relative.replaceAll("^/+|/+$", "");
        return new StorageReference(bucket, path.isEmpty() ? clean : path + "/" + clean);
    }

    File file() {
        return StubData.file("storage/" + bucket + "/" + path);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = file();
        if (!file.isFile())
            return Tasks.forException(new StorageException("Object does not exist at location."));
        if (file.length() > maxDownloadSizeBytes)
            return Tasks.forException(new StorageException("the maximum allowed buffer size was exceeded."));
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(e.getMessage()));
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file().isFile())
            return Tasks.forException(new StorageException("Object does not exist at location."));
        // An http loopback URL whose port changes with each process; Firebase's is a lasting https
        // URL with an access token.
        return Tasks.forResult(Uri.parse(LocalFileServer.url(bucket + "/" + path)));
    }
}
