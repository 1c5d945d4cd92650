/*
 * Bridges TimeSource results to the fragment. Each callback is dropped if the fragment is
 * detached; otherwise it is posted to the UI thread, and a timestamp runs LockStateTask.
 */
package app.plan.ui

import ads.dispatch.DispatchRunnable
import app.unlock.TimeSource

class StateCallbacks(val fragment: UnlockFragment) : TimeSource.Listener {

    override fun onMessage(value: String) {
        if (fragment.isDetachedOrFinishing()) return
        fragment.activity?.runOnUiThread(DispatchRunnable(2, fragment, value))
    }

    override fun onTimestamp(timestamp: Long) {
        if (fragment.isDetachedOrFinishing()) return
        fragment.activity?.runOnUiThread(LockStateTask(fragment, timestamp))
    }
}
