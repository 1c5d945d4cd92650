package app.workout3

/** A listener of a file download that is told when it is registered for its task. */
interface DownloadListener : com.liulishuo.okdownload.DownloadListener {
    fun onRegistered()
}
