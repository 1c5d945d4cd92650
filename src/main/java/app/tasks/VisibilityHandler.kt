package app.tasks

import android.os.Handler
import android.os.Looper

/**
 * Runs its registered checks every [delay] milliseconds on the main thread, as long as any are
 * registered (see TaskRunner kind 1).
 */
class VisibilityHandler(@JvmField val delay: Long) {
    @JvmField
    val callbacks = LinkedHashMap<Runnable, Any?>()

    @JvmField
    val runnable: Runnable = TaskRunner(this, 1)

    companion object {
        @JvmField
        val handler = Handler(Looper.getMainLooper())
    }
}
