// Stand-in for com.google.firebase.storage.FileDownloadTask of firebase-storage, which the build cannot
// obtain.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    /**
     * Unlike firebase-storage's constructor, this one takes no destination file.
     */
    FileDownloadTask(StorageReference reference) {
        super(reference, new TaskSnapshot(reference, 0, 0));
    }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(StorageReference storage, long bytesTransferred, long totalByteCount) {
            super(storage);
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
