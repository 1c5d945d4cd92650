/*
 * Listens to the zip download task and relays it to the downloader. Progress goes to the
 * downloader's progress tracker as a fraction. The end of the task becomes a handler message: what
 * 4 with the zip file and index when the task completed, and what 5 otherwise. Both outcomes are
 * logged; the keys come from the downloader's workoutId and index fields, while the tracked flag
 * comes from its DownloadState. Size, retry and model events are ignored.
 */
package app.download;

import android.os.Message;

import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.DownloadTask;
import app.io.ProgressFormatter;
import app.listener.BaseListener;
import app.logging.WorkoutErrorLogger;
import app.splash.SplashUtils;
import app.storage.ProgressTracker;

import java.io.IOException;

/**
 * Reports progress and the end of a zip download to the downloader.
 */
public final class TransferListener extends BaseListener {

    public TransferListener(WorkoutDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    public final WorkoutDownloader downloader;

    @Override
    public void onProgress(DownloadTask task, long currentOffset, long totalLength) {
        SplashUtils.initAnalytics(ProgressFormatter.describe(currentOffset, "currentOffset", "totalLength").append(totalLength).toString());
        // Fraction of the zip received; for example, 512 of 2048 bytes gives 0.25. The tracker is
        // read on each call because it can be null.
        float per = (float) currentOffset / (float) totalLength;
        ProgressTracker listener = downloader.progressListener;
        if (listener != null) {
            listener.updateProgress(per);
        }
    }

    @Override
    public void onSizeKnown(DownloadTask task, long size) {
    }

    @Override
    public void onRetry(DownloadTask task, ResumeFailedCause retry) {
    }

    @Override
    public void onTaskEnd(DownloadTask task, EndCause state, IOException e, Listener1Assist.Listener1Model retry) {
        // Only a COMPLETED end cause counts as success; every other cause, including a cancelled
        // task, takes the error branch.
        if (EndCause.COMPLETED == state) {
            SplashUtils.initAnalytics("Workout download update success");
            final WorkoutDownloader parent = downloader;
            long wId = parent.workoutId;
            int index = parent.index;
            boolean tracked = ((WorkoutDownloader.DownloadState) parent.params).tracked;
            final String eventName1 = "WorkoutDownload_aws_success";
            final String eventName2 = "WorkoutDownload_aws_success_s";
            final String eventName3 = "WorkoutDownload_aws_success_m";
            WorkoutErrorLogger.logEventWithVariants(eventName1, eventName2, eventName3, wId + "_" + index, tracked);

            if (downloader.handler != null) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = downloader.zipFile;
                msg.arg1 = downloader.index;
                downloader.handler.sendMessage(msg);
            }

        } else {
            // The message is the end cause name with the exception text appended, without a
            // separator, when an exception is present.
            String msg;
            if (e == null) {
                msg = state.name();
            } else {
                msg = state.name() + e.getMessage();
            }

            WorkoutErrorLogger.logWorkoutDownloadAwsError(
                    downloader.workoutId,
                    downloader.index,
                    msg,
                    ((WorkoutDownloader.DownloadState) downloader.params).tracked
            );
            SplashUtils.initAnalytics("Workout download error = " + msg);

            // The error message carries the same zip file and index as the success message, so the
            // handler can tell which download ended.
            if (downloader.handler != null) {
                Message errorMsg = new Message();
                errorMsg.what = 5;
                errorMsg.obj = downloader.zipFile;
                errorMsg.arg1 = downloader.index;
                downloader.handler.sendMessage(errorMsg);
            }
        }
    }

    @Override
    public void onModelReady(DownloadTask task, Listener1Assist.Listener1Model cause) {
    }
}
