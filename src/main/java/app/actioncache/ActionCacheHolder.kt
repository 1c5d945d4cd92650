package app.actioncache

import com.google.alpha.actionresource.db.ActionDownload
import java.util.concurrent.ConcurrentHashMap

/** The action resource mapping read from the bundled asset, by action id. */
object ActionCacheHolder {
    @JvmField
    val actionDownloads: MutableMap<Int, ActionDownload> = ConcurrentHashMap()
}
