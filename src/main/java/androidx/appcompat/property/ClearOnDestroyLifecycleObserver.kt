/*
 * Watches a lifecycle owner for ON_DESTROY and answers by posting a ClearViewBindingRunnable,
 * holding this observer, onto the main thread's message queue. The runnable therefore runs on a
 * later pass of the main looper, not inside the destroy callback. One Handler in the companion
 * object is shared by every instance.
 */
package androidx.appcompat.property

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal class ClearOnDestroyLifecycleObserver() : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // delay clear binding
        mainHandler.post(ClearViewBindingRunnable(this))
    }

    companion object {
        @Suppress("DEPRECATION")
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
