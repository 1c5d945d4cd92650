package app.download;

import app.storage.ProgressTracker;

/**
 * Forwards storage download progress to the progress tracker.
 */
public final class ProgressListener implements com.google.firebase.storage.OnProgressListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> {
    public final WorkoutDownloader downloader;

    public ProgressListener(WorkoutDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Passes the share of the bytes transferred over the total to the tracker. Without a tracker
     * the update is dropped.
     */
    @Override
    public void onProgress(com.google.firebase.storage.FileDownloadTask.TaskSnapshot it) {
        if (it == null) return;
        long p = it.getTotalByteCount();
        float c = (float) it.getBytesTransferred() / p;
        ProgressTracker progress = downloader.progressListener;
        if (progress != null) {
            progress.updateProgress(c);
        }
    }
}
