package app.coupon

import com.google.firebase.storage.FileDownloadTask

/**
 * Progress updates of the coupon download are ignored.
 */
class DownloadIgnoreCallback : Function1<FileDownloadTask.TaskSnapshot, Unit> {
    override fun invoke(snapshot: FileDownloadTask.TaskSnapshot) {
    }
}
