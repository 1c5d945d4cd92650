// Stand-in for com.google.firebase.storage.OnProgressListener of firebase-storage, which the build cannot
// obtain.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
