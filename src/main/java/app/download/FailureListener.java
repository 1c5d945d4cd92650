/*
 * Handles a failed storage download of one workout file. Unless the failure is a storage error
 * with code -13040, it logs the message with the workout id and file index, reports the exception
 * and records an analytics note. It then sends the downloader's handler a message with what 3, the
 * file as obj and the index as arg1. TimeoutCallback sends a message of the same shape, so the
 * handler receives a timeout and a failure alike.
 */
package app.download;

import android.content.Context;
import android.os.Message;

import com.google.android.gms.tasks.OnFailureListener;

import app.callback.handler.CallbackHandler;
import app.logging.WorkoutErrorLogger;
import app.splash.SplashUtils;

import java.io.File;

/**
 * Reports a failed storage download.
 */
public final class FailureListener implements OnFailureListener {
    public final WorkoutDownloader downloader;
    public final long workoutId;
    public final int index;
    public final File file;

    public FailureListener(int index, long workoutId, Context context, WorkoutDownloader downloader, File file) {
        this.downloader = downloader;
        this.workoutId = workoutId;
        this.index = index;
        this.file = file;
    }

    @Override
    public void onFailure(Exception exception) {
        final WorkoutDownloader parent = downloader;

        if (exception instanceof com.google.firebase.storage.StorageException) {
            final com.google.firebase.storage.StorageException storageException = (com.google.firebase.storage.StorageException) exception;
            // A storage error with this code ends here: nothing is logged and the handler gets no
            // message.
            if (storageException.getErrorCode() == -13040) return;
        }

        String msg = exception.getMessage();
        WorkoutDownloader.DownloadState params = (WorkoutDownloader.DownloadState) parent.params;
        WorkoutErrorLogger.logWorkoutDownloadStorageError(
                workoutId,
                index,
                msg,
                params.tracked
        );
        CallbackHandler.getInstance().reportError(exception);
        SplashUtils.initAnalytics("Workout download update error");

        if (parent.handler != null) {
            Message msgSend = new Message();
            msgSend.what = 3;
            msgSend.obj = file;
            msgSend.arg1 = index;
            parent.handler.sendMessage(msgSend);
        }
    }
}
