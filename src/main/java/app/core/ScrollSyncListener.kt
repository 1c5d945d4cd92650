package app.core

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView

/** While the scroll view scrolls, reports the tracked views (and their items) that came into sight. */
class ScrollSyncListener(
    private val scrollBounds: Rect,
    private val views: Array<View>,
    private val report: (View, Int, Int) -> Unit,
    private val isShown: (Int, Int, Boolean, Boolean) -> Boolean
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        v.getHitRect(scrollBounds)
        ViewVisibility.reportVisibleViews(views, report, isShown)
    }
}
