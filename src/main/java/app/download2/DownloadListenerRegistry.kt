/*
 * Holds download listeners for the whole process, keyed by URL and by batch id, and delivers
 * results to them. Its synchronized methods share this object's lock with the synchronized block
 * in BatchDownloader. Per-URL lists are dropped once notified, while batch listeners stay stored.
 */
package app.download2

import app.download.BatchDownloadListener
import app.download.listener.DownloadListener
import app.util3.AppUtils

object DownloadListenerRegistry {

    val listenersByUrl: Lazy<MutableMap<String, ArrayList<DownloadListener?>>> = lazy { LinkedHashMap() }

    val listenersById: Lazy<MutableMap<Long, BatchDownloadListener?>> = lazy { LinkedHashMap() }

    @Synchronized
    fun addListener(url: String, listener: DownloadListener) {
        var listeners = listenersByUrl.value[url]
        if (listeners == null) {
            listeners = ArrayList()
            listenersByUrl.value[url] = listeners
        }
        // A listener already in the list is skipped, so it is called once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun notifyBatchFinished(id: Long, message: String?) {
        // Does nothing when no listener is stored for the id, and the entry is kept afterwards.
        listenersById.value[id]?.onBatchFailed(id, message)
    }

    @Synchronized
    fun notifyDownloadCompleted(url: String, fileName: String) {
        val listeners = AppUtils.getListenersForUrl(url, listenersByUrl.value) ?: return
        listeners.forEach { listener ->
            listener?.onDownloadCompleted(url, fileName)
        }
        // After this removal, a later result for the URL reaches only listeners added after this
        // point.
        listenersByUrl.value.remove(url)
    }

    @Synchronized
    fun notifyDownloadFailed(url: String, fileName: String, error: String?) {
        val listeners = AppUtils.getListenersForUrl(url, listenersByUrl.value) ?: return
        listeners.forEach { listener ->
            listener?.onDownloadFailed(url, fileName, error)
        }
        listenersByUrl.value.remove(url)
    }
}
