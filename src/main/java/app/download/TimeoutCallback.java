/*
 * Kotlin function called when a storage download runs out of time. It logs a storage error with
 * the message "firebase timeout" for the DownloadState workout id and the file index. It then
 * sends the handler a message with what 3, the file and the index, the same shape FailureListener
 * sends on failure.
 */
package app.download;

import android.os.Message;

import kotlin.jvm.functions.Function0;
import app.logging.WorkoutErrorLogger;

import java.io.File;

/**
 * Reports a timed out storage download.
 */
public final class TimeoutCallback implements Function0<kotlin.Unit> {
    public final WorkoutDownloader downloader;
    public final int index;
    public final File file;

    public TimeoutCallback(WorkoutDownloader downloader, int index, File file) {
        this.downloader = downloader;
        this.index = index;
        this.file = file;
    }

    @Override
    public kotlin.Unit invoke() {
        WorkoutDownloader.DownloadState params = (WorkoutDownloader.DownloadState) downloader.params;
        WorkoutErrorLogger.logWorkoutDownloadStorageError(
                params.workoutId,
                index,
                "firebase timeout",
                params.tracked
        );
        if (downloader.handler != null) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = file;
            msg.arg1 = index;
            downloader.handler.sendMessage(msg);
        }
        // Returns Unit because Function0 requires a value; the value carries no result.
        return kotlin.Unit.INSTANCE;
    }
}
