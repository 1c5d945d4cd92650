package lookup

import app.download.listener.DownloadListener

object ListenerLookup {
    /** A copy of the listeners registered for [url], or null when there are none. */
    @JvmStatic
    fun getListenersForUrl(url: String, listenersByUrl: Map<String, List<DownloadListener?>>): Array<DownloadListener?>? =
        listenersByUrl[url]?.takeIf { it.isNotEmpty() }?.toTypedArray()
}
