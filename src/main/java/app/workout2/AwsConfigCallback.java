/*
 * Reacts to the end of a remote config download and reports the result to a
 * DauTracker.ConfigListener. On success it reads the target file through
 * DecoderUtils.readDecodedFile, logs the text and records a success event. Otherwise it logs and
 * records the end cause. Either way the listener's onSuccess is called exactly once per taskEnd.
 */
package app.workout2;

import ads.view.DecoderUtils;

import app.logging.WorkoutErrorLogger;

import app.splash.SplashUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import java.io.File;

/**
 * Only the completion callback taskEnd does anything; the other callbacks are empty.
 */
public final class AwsConfigCallback extends DownloadListener1 {
    public final DauTracker.ConfigListener callback;
    public final File file;
    public final String url;

    /**
     * file is read by path in taskEnd once the download completes. url appears only in log text.
     */
    public AwsConfigCallback(File file, String str, DauTracker.ConfigListener configListener) {
        this.file = file;
        this.url = str;
        this.callback = configListener;
    }

    @Override
    public final void retry(DownloadTask downloadTask, ResumeFailedCause errorCause) {
    }

    // Passes the downloaded config on, or an empty one when the download did not complete
    @Override
    public final void taskEnd(DownloadTask downloadTask, EndCause downloadError, Exception exc, Listener1Assist.Listener1Model downloadCause) {
        String name;
        EndCause downloadError2 = EndCause.COMPLETED;
        String str = this.url;
        DauTracker.ConfigListener configListener = this.callback;
        // Only COMPLETED counts as success. Every other EndCause takes the failure path.
        if (downloadError2 == downloadError) {
            String readDecodedFile = DecoderUtils.readDecodedFile(this.file.getPath());
            SplashUtils.initAnalytics("getRemoteConfig onSuccess url = " + str + ",result = " + readDecodedFile);
            configListener.onSuccess(readDecodedFile);
            WorkoutErrorLogger.logEvent("workout_update_aws_config_success", "config from aws", true);
            return;
        }
        // Example: cause ERROR with message "timeout" gives "ERRORtimeout", since the two are
        // joined without a separator.
        if (exc == null) {
            name = downloadError.name();
        } else {
            name = downloadError.name() + exc.getMessage();
        }
        SplashUtils.initAnalytics("getRemoteConfig onError url = " + str + ",error:" + name);
        WorkoutErrorLogger.logEvent("workout_update_aws_config_failed", name, false);
        // The listener is called on failure too, with an empty string, so it must treat "" as no
        // config.
        configListener.onSuccess("");
    }

    @Override
    public final void progress(DownloadTask downloadTask, long j, long j2) {
    }

    @Override
    public final void connected(DownloadTask downloadTask, int blockCount, long j, long totalLength) {
    }

    @Override
    public final void taskStart(DownloadTask downloadTask, Listener1Assist.Listener1Model downloadCause) {
    }
}
