package app.analytics;

import app.download.BatchDownloadListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Hears the plan videos' preload downloads: each finished file reports its number and whether it
 * was the last one; a failure reports its message.
 */
public final class TransferCallback implements BatchDownloadListener {
    public final Function1 onError;
    public final Function2 onProgress;

    public TransferCallback(Function1 onError, Function2 onProgress) {
        this.onError = onError;
        this.onProgress = onProgress;
    }

    @Override
    public void onComplete(String url, int index, String path, long taskId, int total) {
        onProgress.invoke(index, index == total);
    }

    @Override
    public void onError(long taskId, String message) {
        onError.invoke(message);
    }
}
