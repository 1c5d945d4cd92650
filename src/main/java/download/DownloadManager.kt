package download

import java.util.concurrent.CopyOnWriteArrayList

/** The callbacks of the photo downloads in progress; a screen takes its own off when its view goes. */
object DownloadManager {
    @JvmField
    val listeners: MutableList<PhotoDownloader.Callback> = CopyOnWriteArrayList()
}
