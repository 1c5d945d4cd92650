/*
 * Handles a finished storage download of one workout file. It records an analytics note and logs a
 * success event under three name variants, keyed by "workoutId_index" from the download state. It
 * then sends the handler a message with what 2, the file and the index.
 */
package app.download;

import android.os.Message;

import com.google.android.gms.tasks.OnSuccessListener;

import app.logging.WorkoutErrorLogger;
import app.splash.SplashUtils;

import java.io.File;

/**
 * Reports a finished storage download.
 */
public final class SuccessListener implements OnSuccessListener {
    public final WorkoutDownloader downloader;
    public final int index;
    public final File file;

    public SuccessListener(WorkoutDownloader downloader, int index, File file) {
        this.downloader = downloader;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onSuccess(Object taskSnapshot) {
        WorkoutDownloader parent = downloader;
        SplashUtils.initAnalytics("Workout download update success");

        WorkoutDownloader.DownloadState params = (WorkoutDownloader.DownloadState) parent.params;
        long wId = params.workoutId;
        boolean tracked = params.tracked;
        // With workoutId 42 and index 3 the key is "42_3". The tracked flag from DownloadState
        // goes to the logger unchanged.
        WorkoutErrorLogger.logEventWithVariants(
                "WorkoutDownload_storage_success",
                "WorkoutDownload_storage_success_s",
                "WorkoutDownload_storage_success_m",
                wId + "_" + index,
                tracked
        );

        if (parent.handler != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = file;
            msg.arg1 = index;
            parent.handler.sendMessage(msg);
        }
    }
}
