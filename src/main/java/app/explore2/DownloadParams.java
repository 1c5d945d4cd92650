/*
 * Immutable holder for one download request: the from and to versions, the result callback, the
 * context, the target file and the config string. DownloadFailureListener hands it to the fallback
 * download as its worker.
 */
package app.explore2;

import app.explore.FetchCallback;

import android.content.Context;

import java.io.File;

public final class DownloadParams {
    public final Context context;
    public final File targetFile;
    public final int toVersion;
    public final int fromVersion;
    public final String downloadUrl;
    public final FetchCallback callback;

    public DownloadParams(int fromVersion, int toVersion, FetchCallback fetchCallback, Context context, File file, String downloadUrl) {
        this.context = context;
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.targetFile = file;
        this.downloadUrl = downloadUrl;
        this.callback = fetchCallback;
    }
}
