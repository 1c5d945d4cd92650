/*
 * Handles the completion of a Firebase Storage file download for one item, which is identified by
 * an id and a type. On success it increments InsightDownloader's shared success counter and
 * records a success event through FeedbackUtils.handleInsightAction. It then runs
 * InsightDownloader.onDownloaded in a coroutine on the IO dispatcher. On failure it records a
 * failure event. Only when retryOnFailure is set does it call InsightDownloader.startDownload
 * again, passing false as its last argument.
 */
package app.util6;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;

import app.coroutines.CoroutineLauncher;

import kotlinx.coroutines.Dispatchers;
import scope.CoroutineScope2;

import java.io.File;

public final class DownloadCompleteListener implements OnCompleteListener<FileDownloadTask.TaskSnapshot> {
    public final Context context;
    public final File file;
    public final int itemId;
    public final int itemType;
    /**
     * Decides whether a failed download leads onComplete to call startDownload once more from a
     * new IO coroutine.
     */
    public final boolean retryOnFailure;

    public DownloadCompleteListener(Context context2, int i, int i2, File file2, boolean z) {
        this.context = context2;
        this.itemId = i;
        this.itemType = i2;
        this.file = file2;
        this.retryOnFailure = z;
    }

    @Override
    public final void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
        if (task.isSuccessful()) {
            InsightDownloader.successfulDownloads.incrementAndGet();
            // The event text is id_<itemId>_<itemType>_download_success, e.g.
            // id_7_2_download_success for item 7 of type 2; the failure branch uses the same
            // pattern ending in _download_failed.
            FeedbackUtils.handleInsightAction(this.context, "InsightUtil", "id_" + this.itemId + "_" + this.itemType + "_download_success");
            // Each call creates a new IO-dispatcher scope, and the Runnable wrapped by
            // RunnableLaunchContinuation does the follow-up work there instead of inside this
            // callback.
            CoroutineLauncher.launch(CoroutineScope2.create(Dispatchers.getIO()), null, null, new RunnableLaunchContinuation(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    InsightDownloader.onDownloaded(DownloadCompleteListener.this.context, DownloadCompleteListener.this.file, DownloadCompleteListener.this.itemId, DownloadCompleteListener.this.itemType);
                }
            }, null), 3);
        } else {
            FeedbackUtils.handleInsightAction(this.context, "InsightUtil", "id_" + this.itemId + "_" + this.itemType + "_download_failed");
            if (this.retryOnFailure) {
                CoroutineLauncher.launch(CoroutineScope2.create(Dispatchers.getIO()), null, null, new RunnableLaunchContinuation(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        InsightDownloader.startDownload(DownloadCompleteListener.this.context, DownloadCompleteListener.this.itemId, DownloadCompleteListener.this.itemType, false);
                    }
                }, null), 3);
            }
        }
    }
}
