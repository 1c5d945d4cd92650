/*
 * Runs when a storage download fails. It reports the error and logs an
 * "explore_server_update_start" event with the version pair. It then starts a second download on a
 * new thread, from a URL built on DayUtils.downloadUrl. A PhotoAnalysisException instance is used
 * as the Runnable. It carries a main-looper Handler, the target file, the URL and a DownloadParams
 * worker holding the same versions, callback, context, file and config string.
 */
package app.explore2;

import app.common.DayUtils;
import app.download.PhotoAnalysisException;

import app.explore.ExploreData;
import app.explore.FetchCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;

import face.yoga.exercise.massage.skincare.App.AppContextBridge;

import java.io.File;

public final class DownloadFailureListener
implements OnFailureListener {
    public final int fromVersion;
    public final FetchCallback callback;
    public final int toVersion;
    /**
     * Passed on unchanged to DownloadParams. The fallback URL below is built separately.
     */
    public final String downloadUrl;
    public final File targetFile;
    public final Context context;

    public DownloadFailureListener(int fromVersion, int toVersion, FetchCallback fetchCallback, Context context, File file, String downloadUrl) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.context = context;
        this.targetFile = file;
        this.downloadUrl = downloadUrl;
        this.callback = fetchCallback;
    }

    @Override
    public final void onFailure(Exception exception) {
        String message = new StringBuilder("Storage update error:").append(exception.getMessage()).toString();
        ErrorReporter.reportUpdateError(this.fromVersion, this.toVersion, message);
        AppContextBridge appBridge = ExploreData.analytics;
        int fromVersion = this.fromVersion;
        int toVersion = this.toVersion;
        if (appBridge != null) {
            // The version pair is logged as "from_to", for example "5_6".
            appBridge.logEvent("explore_server_update_start", fromVersion + "_" + toVersion);
        }
        // Fall back to downloading the package directly from the configured server.
        PhotoAnalysisException photoAnalysisException = new PhotoAnalysisException();
        photoAnalysisException.handler = new Handler(Looper.getMainLooper());
        File file = photoAnalysisException.targetFile = this.targetFile;
        StringBuilder stringBuilder = new StringBuilder();
        // An empty base URL throws on the failure listener's thread. By then the error has already
        // been reported and the start event logged.
        if (TextUtils.isEmpty(DayUtils.downloadUrl)) {
            throw new RuntimeException("url can not be null,please set EXPLORE_DOWNLOAD_URL");
        }
        Context context = this.context;
        // The URL asks for the package, the target version and a quality level. For example
        // "<base>?pkg=<package>&disver=6&quality=2".
        stringBuilder.append(DayUtils.downloadUrl).append("?pkg=").append(context.getPackageName()).append("&disver=").append(toVersion).append("&quality=");
        float density = context.getResources().getDisplayMetrics().density;
        // The quality level comes from screen density: up to 1.5 gives 1, up to 2.0 gives 2, and
        // anything higher gives 3. A density of 2.75 gives 3.
        photoAnalysisException.url = stringBuilder.append(density <= 1.5f ? 1 : (density <= 2.0f ? 2 : 3)).toString();
        photoAnalysisException.worker = new DownloadParams(fromVersion, toVersion, this.callback, context, file, this.downloadUrl);
        new Thread(photoAnalysisException).start();
    }
}
