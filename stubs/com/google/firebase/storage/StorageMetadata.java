// Stand-in for com.google.firebase.storage.StorageMetadata of firebase-storage, which the build cannot
// obtain. The generation of a kept object is the time it was last written.
package com.google.firebase.storage;

import java.io.File;

public class StorageMetadata {
    private final String generation;

    StorageMetadata(File file) {
        this.generation = String.valueOf(file.lastModified());
    }

    public String getGeneration() {
        return generation;
    }
}
