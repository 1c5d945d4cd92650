package app.download;

import app.storage.ProgressTracker;

/**
 * Forwards storage download progress to the progress tracker.
 */
public final class ProgressListener implements com.google.firebase.storage.h_2 {
    public final WorkoutDownloader downloader;

    public ProgressListener(WorkoutDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Passes the share of it.c over the total p to the tracker. Without a tracker the update is
     * dropped.
     */
    @Override
    public void a(Object obj) {
        com.google.firebase.storage.c_2.a_2 it = (com.google.firebase.storage.c_2.a_2) obj;
        if (it == null) return;
        long p = it.this$0$.p;
        float c = it.c / p;
        ProgressTracker progress = downloader.progressListener;
        if (progress != null) {
            progress.updateProgress(c);
        }
    }
}
