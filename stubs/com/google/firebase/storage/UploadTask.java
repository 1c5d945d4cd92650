// Stand-in for com.google.firebase.storage.UploadTask of firebase-storage, which the build cannot obtain.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(StorageReference reference) {
        // Snapshot fixed at 0 of 0 bytes with no metadata; the real UploadTask reports live upload
        // progress.
        super(reference, new TaskSnapshot(reference, 0, 0, null));
    }

    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;

        TaskSnapshot(StorageReference storage, long bytesTransferred, long totalByteCount, StorageMetadata metadata) {
            super(storage);
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }
    }
}
