/*
 * On each scroll, flags the tracker as scrolled, then reports visible items only while tracking
 * and not stopped.
 */
package tracking

import androidx.core.widget.NestedScrollView
import app.core.ExposureTracker2

/** Reports the list items that scrolling brought into sight. */
class ScrollChangeListener(private val tracker: ExposureTracker2) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Set even when no report follows.
        tracker.scrollChanged = true
        if (tracker.tracking && !tracker.stopped) {
            tracker.reportVisibleItems()
        }
    }
}
