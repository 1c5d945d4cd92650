// Stand-in for com.google.firebase.storage.StorageException of firebase-storage, which the build cannot
// obtain.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Only three error codes here; firebase-storage defines more, with these same values.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
