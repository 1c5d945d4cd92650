package app.core

import android.content.Context
import com.bumptech.glide.Glide

/** Run in the background when the system runs low on memory: kind 0 clears the image cache. */
class CacheClearAction(private val host: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> try {
                Glide.get(host as Context).clearDiskCache()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
