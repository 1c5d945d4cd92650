package app.task

import android.graphics.Rect
import android.view.View
import app.generating.GeneratingPlanFragment

/** A step posted to a page's view once it is laid out, picked by [kind]. */
class ActivityTask(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            7 -> {
                // The laid-out text must not run into the footer: hide the footer when they overlap
                val fragment = target as GeneratingPlanFragment
                if (fragment.isDetachedOrFinishing()) return
                val content = fragment.contentView8 ?: return
                val footer = fragment.footerView ?: return
                val contentRect = Rect()
                val footerRect = Rect()
                content.getGlobalVisibleRect(contentRect)
                footer.getGlobalVisibleRect(footerRect)
                if (Rect.intersects(contentRect, footerRect)) {
                    footer.visibility = View.INVISIBLE
                }
            }
        }
    }
}
