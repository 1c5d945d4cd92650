package app.download;

/**
 * Hears about a batch of file downloads. Each listener overrides the events it needs; the others
 * do nothing. Ids are batch or task ids, urls the remote files, paths the local ones.
 */
public interface BatchDownloadListener {

    default void onStart(long taskId) {
    }

    default void onProgress(long taskId) {
    }

    default void onProgress(String localPath, int progress, String index, long taskId, int total) {
    }

    default void onMessage(long total, String message) {
    }

    default void onSuccess(String url, int index, String path, long taskId, int total) {
    }

    default void onComplete(long taskId) {
    }

    default void onComplete(String url, int index, String path, long taskId, int total) {
    }

    default void onAllSuccess(long taskId) {
    }

    default void onFinish(long taskId) {
    }

    default void onResult(long cacheSizeBytes, String identity) {
    }

    default void onError(long taskId, String message) {
    }

    default void onFailure(long taskId, String message) {
    }

    default void onBatchCompleted(long batchId) {
        onComplete(batchId);
    }

    default void onBatchFailed(long batchId, String message) {
        onFailure(batchId, message);
    }
}
