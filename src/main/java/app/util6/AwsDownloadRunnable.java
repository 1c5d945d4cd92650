package app.util6;

import android.content.Context;

/** Fetches an insight package from the AWS store, falling back to the Firebase one. */
public final class AwsDownloadRunnable implements Runnable {
    public final Context context;
    public final int id;
    public final int version;

    public AwsDownloadRunnable(Context context, int id, int version) {
        this.context = context;
        this.id = id;
        this.version = version;
    }

    @Override
    public void run() {
        InsightDownloader.startDownload(context, id, version, true);
    }
}
