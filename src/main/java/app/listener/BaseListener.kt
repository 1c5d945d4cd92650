/*
 * Each DownloadListener1 callback is forwarded to one abstract hook, so a subclass only implements
 * those five hooks and gets narrowed arguments, as the connected and taskEnd overrides show.
 */
package app.listener

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.IOException

/** A download's listener that hears the start, retries, the size, the progress and the end. */
abstract class BaseListener : DownloadListener1() {

    abstract fun onModelReady(task: DownloadTask, cause: Listener1Assist.Listener1Model)

    abstract fun onRetry(task: DownloadTask, retry: ResumeFailedCause)

    abstract fun onSizeKnown(task: DownloadTask, size: Long)

    abstract fun onProgress(task: DownloadTask, currentOffset: Long, totalLength: Long)

    abstract fun onTaskEnd(task: DownloadTask, state: EndCause, e: IOException?, retry: Listener1Assist.Listener1Model)

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) =
        onModelReady(task, model)

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) = onRetry(task, cause)

    /**
     * Only totalLength reaches onSizeKnown; blockCount and currentOffset are dropped, so a resumed
     * 5000-byte file still reports 5000.
     */
    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) =
        onSizeKnown(task, totalLength)

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) =
        onProgress(task, currentOffset, totalLength)

    /**
     * An IOException cause passes through unchanged; any other exception is wrapped in a new
     * IOException with its message and itself as cause; null stays null.
     */
    override fun taskEnd(
        task: DownloadTask, cause: EndCause, realCause: Exception?,
        model: Listener1Assist.Listener1Model
    ) = onTaskEnd(task, cause, realCause as? IOException ?: realCause?.let { IOException(it.message, it) }, model)
}
