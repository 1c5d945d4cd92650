package app.transfer;

import app.download.BatchDownloadListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Listener of a batch of video downloads: each finished file goes to the progress action with its
 * index, the end of the batch with the final flag, and an error to the failure action.
 */
public final class DownloadCallback implements BatchDownloadListener {
    public final Function1 failure;
    public final Function2 progress;

    public DownloadCallback(Function1 failure, Function2 progress) {
        this.failure = failure;
        this.progress = progress;
    }

    @Override
    public void onSuccess(String url, int index, String path, long taskId, int total) {
        progress.invoke(index, false);
    }

    @Override
    public void onBatchCompleted(long batchId) {
        progress.invoke(0, true);
    }

    @Override
    public void onError(long taskId, String message) {
        failure.invoke(message);
    }
}
