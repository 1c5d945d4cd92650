package tasks

import android.view.View
import app.anim.TickerFragment

class DeferredStartRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The countdown panel has moved into the plan page: it is hidden.
            10 -> {
                val fragment = target as TickerFragment
                if (fragment.isDetachedOrFinishing()) return
                fragment.view?.visibility = View.GONE
            }
        }
    }
}
