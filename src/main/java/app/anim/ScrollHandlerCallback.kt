/*
 * Handles two message codes for the fragment. Code 111 shows the header container. Code 112
 * smooth-scrolls scrollView over 400 ms unless the fragment is paused, detached, hidden or being
 * removed. The method always returns false, so the Handler still passes the message on to its own
 * handling.
 */
package app.anim

import android.os.Handler
import android.os.Message
import android.view.View

class ScrollHandlerCallback(private val fragment: BasePlanFragment) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        val f = fragment

        when (msg.what) {
            111 -> {

                val container = f.headerContainer
                container?.visibility = View.VISIBLE

            }

            112 -> {

                // Skip if paused, detached, hidden or being removed

                if (f.isPaused || f.isDetached || f.isHidden || f.isRemoving) {
                    return false

                }

                val dyOffset = f.scrollView?.getChildAt(0)?.height
                val dyBase   = f.scrollView?.height

                if (dyOffset != null && dyBase != null) {

                    // The scroll target is finalDy, and the current scroll is subtracted to get
                    // the offset. Example: a view 800 high with a child 2000 high gives -1200, and
                    // at scrollY 100 scrolls by -1300. A child shorter than the view gives -1000.
                    val finalDy = if (dyBase - dyOffset > 0) -1000 else dyBase - dyOffset
                    val scrollView = f.scrollView
                    if (scrollView != null) {
                        scrollView.smoothScrollBy(0 - scrollView.scrollX, finalDy - scrollView.scrollY, 400)
                    }

                    val isCountdownPage = f is CountdownIapFragment
                }

            }
        }
        return false

    }
}
