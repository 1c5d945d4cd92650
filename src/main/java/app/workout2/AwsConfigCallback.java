package app.workout2;

import ads.view.DecoderUtils;

import app.logging.WorkoutErrorLogger;

import app.splash.SplashUtils;

import java.io.File;
import java.io.IOException;

/**
 * Only the completion callback a does anything; the other callbacks are empty.
 */
public final class AwsConfigCallback extends C9.a_2 {
    public final DauTracker.ConfigListener callback;
    public final File file;
    public final String url;

    public AwsConfigCallback(File file, String str, DauTracker.ConfigListener configListener) {
        this.file = file;
        this.url = str;
        this.callback = configListener;
    }

    @Override
    public final void q(r9.b_2 downloadTask, u9.b_2 errorCause) {
    }

    // Passes the downloaded config on, or an empty one when the download did not complete
    @Override
    public final void a(r9.b_2 downloadTask, u9.a_2 downloadError, IOException exc, D9.a_2.b_2 downloadCause) {
        String name;
        u9.a_2 downloadError2 = u9.a_2.COMPLETED;
        String str = this.url;
        DauTracker.ConfigListener configListener = this.callback;
        // Only COMPLETED reads the file. Every other end cause counts as failure, with or without
        // an exception.
        if (downloadError2 == downloadError) {
            String readDecodedFile = DecoderUtils.readDecodedFile(this.file.getPath());
            SplashUtils.initAnalytics("getRemoteConfig onSuccess url = " + str + ",result = " + readDecodedFile);
            configListener.onSuccess(readDecodedFile);
            WorkoutErrorLogger.logEvent("workout_update_aws_config_success", "config from aws", true);
            return;
        }
        if (exc == null) {
            name = downloadError.name();
        } else {
            // The message is appended with no separator, giving the cause name followed directly
            // by the text.
            name = downloadError.name() + exc.getMessage();
        }
        SplashUtils.initAnalytics("getRemoteConfig onError url = " + str + ",error:" + name);
        WorkoutErrorLogger.logEvent("workout_update_aws_config_failed", name, false);
        // Failure also goes through onSuccess with "", so the listener is called exactly once per
        // download and must treat "" as no config.
        configListener.onSuccess("");
    }

    @Override
    public final void l(r9.b_2 downloadTask, long j, long j2) {
    }

    @Override
    public final void o(r9.b_2 downloadTask, long j) {
    }

    @Override
    public final void g(r9.b_2 downloadTask, D9.a_2.b_2 downloadCause) {
    }
}
