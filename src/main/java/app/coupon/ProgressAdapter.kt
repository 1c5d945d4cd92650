/*
 * Bridges Firebase's OnProgressListener to DownloadIgnoreCallback, whose invoke is empty, so each
 * progress snapshot is received and dropped.
 */
package app.coupon

import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.OnProgressListener

// Forwards progress events to the given callback
class ProgressAdapter(val target: DownloadIgnoreCallback) : OnProgressListener<FileDownloadTask.TaskSnapshot> {
    override fun onProgress(snapshot: FileDownloadTask.TaskSnapshot) {
        target.invoke(snapshot)
    }
}
