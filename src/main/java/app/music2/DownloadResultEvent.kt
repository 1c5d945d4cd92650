package app.music2

/** Runs on the main thread: tells the listener of [musicId]'s download how it ended, then drops it. */
class DownloadResultEvent(val success: Boolean, val musicId: String) : Runnable {
    override fun run() {
        val listener = MusicDownloader.downloadCallbacks.remove(musicId) ?: return
        if (success) {
            listener.onDownloadSuccess(musicId)
        } else {
            listener.onDownloadError(musicId)
        }
    }
}
