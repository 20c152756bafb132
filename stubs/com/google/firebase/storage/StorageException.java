/*
 * Stand-in for Cloud Storage's StorageException (see FirebaseStorage).
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Has no error code; Firebase's gives one through getErrorCode().
 */
public class StorageException extends FirebaseException {
    public StorageException(String message) {
        super(message);
    }
}
