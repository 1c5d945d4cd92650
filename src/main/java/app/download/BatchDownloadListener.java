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

    /** A file of the batch is done: listeners name this event onProgress, onSuccess or onComplete. */
    default void onProgress(String localPath, int progress, String index, long taskId, int total) {
        onSuccess(localPath, progress, index, taskId, total);
        onComplete(localPath, progress, index, taskId, total);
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

    /** The whole batch is done: listeners name this event onProgress, onComplete, onAllSuccess or onFinish. */
    default void onBatchCompleted(long batchId) {
        onProgress(batchId);
        onComplete(batchId);
        onAllSuccess(batchId);
        onFinish(batchId);
    }

    /** The batch failed: listeners name this event onError, onFailure, onMessage or onResult. */
    default void onBatchFailed(long batchId, String message) {
        onError(batchId, message);
        onFailure(batchId, message);
        onMessage(batchId, message);
        onResult(batchId, message);
    }
}
