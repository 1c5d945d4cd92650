/*
 * Shows bottomSheetView once scrollView has scrolled past topBarView's height, and sets it to GONE
 * at or below that height. Visibility is written only when it changes, and nothing happens if any
 * of the three views is null.
 */
package app.anim

import android.view.View
import androidx.core.widget.NestedScrollView

class ScrollToolbarListener(private val fragment: BasePlanFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val f = fragment
        val stopHeight = f.topBarView?.height

        val bottomBar = f.bottomSheetView
        if (stopHeight != null && bottomBar != null && f.scrollView != null) {
            if (f.scrollView!!.scrollY > stopHeight) {
                if (bottomBar.visibility != View.VISIBLE) {
                    f.bottomSheetView?.visibility = View.VISIBLE
                }
            } else {
                if (bottomBar.visibility != View.GONE) {
                    f.bottomSheetView?.visibility = View.GONE
                }
            }
        }
    }
}
