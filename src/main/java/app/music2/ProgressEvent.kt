package app.music2

/** Runs on the main thread: tells the listener of [musicId]'s download its progress. */
class ProgressEvent(val musicId: String, val progress: Int) : Runnable {
    override fun run() {
        MusicDownloader.downloadCallbacks[musicId]?.onProgress(progress, musicId)
    }
}
