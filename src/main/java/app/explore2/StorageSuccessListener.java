/*
 * Runs when a storage step succeeds and starts the zip thread with the captured versions, file,
 * config string and callback. The static ExploreZipDownloader.downloading flag lets only one start
 * go through at a time. The final argument, false, separates this path from server downloads,
 * which UpdateFinisher reports with a different event.
 */
package app.explore2;

import app.explore.FetchCallback;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public final class StorageSuccessListener
implements OnSuccessListener {
    public final int fromVersion;
    public final FetchCallback callback;
    public final int toVersion;
    public final String downloadUrl;
    public final File targetFile;
    public final Context context;

    public StorageSuccessListener(int fromVersion, int toVersion, FetchCallback fetchCallback, Context context, File file, String downloadUrl) {
        this.context = context;
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.targetFile = file;
        this.downloadUrl = downloadUrl;
        this.callback = fetchCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        // This listener only sets the flag and never clears it. A later success is ignored until
        // other code resets the flag.
        if (ExploreZipDownloader.downloading) return;
        ExploreZipDownloader.downloading = true;
        int fromVersion = this.fromVersion;
        int toVersion = this.toVersion;
        File file = this.targetFile;
        FetchCallback fetchCallback = this.callback;
        Context context = this.context;
        String downloadUrl = this.downloadUrl;
        ExploreZipDownloader.startZipThread(fromVersion, toVersion, fetchCallback, context, file, downloadUrl, false);
    }
}
