/*
 * Reports when tracked views or their list items become visible. attachScrollListener posts
 * ScrollAttachTask to the scroll view and installs ScrollSyncListener, and the two share one Rect.
 * reportVisibleViews does the check: for each view with any visible part, it asks isShown whether
 * a position was already handled and calls report only when isShown returns false. RecyclerView
 * items are handled by adapter position, pagers by their current page, and any other view by
 * position -1.
 */
package app.core

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import java.util.HashSet

object ViewVisibility {

    @JvmStatic
    fun attachScrollListener(
        scrollView: NestedScrollView,
        childViews: Array<View>,
        report: (View, Int, Int) -> Unit,
        isShown: (callId: Int, pageInex: Int, fullShown: Boolean, subShow: Boolean) -> Boolean
    ) {
        val scrollBounds = Rect()
        // setOnScrollChangeListener replaces any listener already set on this scroll view, so
        // attaching twice leaves only the second.
        scrollView.post(ScrollAttachTask(scrollView, scrollBounds, childViews, report, isShown))
        scrollView.setOnScrollChangeListener(
            ScrollSyncListener(scrollBounds, childViews, report, isShown)
        )
    }

    /** [attachScrollListener] with the visibility test given before the report. */
    fun trackVisibility(
        scrollView: NestedScrollView,
        childViews: Array<View>,
        isShown: Function4<Any?, Any?, Any?, Any?, Any?>,
        report: (View, Int, Int) -> Unit
    ) = attachScrollListener(scrollView, childViews, report) { a, b, c, d -> isShown(a, b, c, d) as Boolean }

    /**
     * Compares the visible part with the measured size: a view measured 300 px tall with 200 px on
     * screen returns false, and so does a view with no visible part.
     */
    fun isFullyVisible(view: View): Boolean {
        val bounds = Rect()
        if (view.getLocalVisibleRect(bounds)) {
            return bounds.height() == view.measuredHeight && bounds.width() == view.measuredWidth
        }
        return false
    }

    /**
     * The returned listener can be passed to removeOnScrollListener to stop tracking.
     */
    fun observeRecyclerView(
        view: RecyclerView,
        indexShowedSet: HashSet<Int>,
        isFullShown: Boolean,
        onPositionVisible: (Int) -> Unit
    ): SeenItemScrollListener {
        val listener = SeenItemScrollListener(indexShowedSet, onPositionVisible, isFullShown)
        view.addOnScrollListener(listener)
        return listener
    }

    fun observeRecyclerView(
        view: RecyclerView, onPositionVisible: (Int) -> Unit, type: Int
    ): SeenItemScrollListener {
        // Bit 0x2 of type turns off the full-visibility requirement: type 0 or 1 passes true, type
        // 2 or 3 passes false. Each call gets a fresh, empty set of seen positions.
        return this.observeRecyclerView(
            view,
            HashSet(), (type and 0x2) == 0, onPositionVisible
        )
    }


    /**
     * Lets Java callers pass a callback with any return value; that value is dropped.
     */
    @JvmStatic
    fun observeRecyclerViewWithDefaults(
        view: RecyclerView, onPositionVisible: (Int) -> Any?, type: Int
    ): SeenItemScrollListener = observeRecyclerView(view, { onPositionVisible(it) }, type)

    @JvmStatic
    fun reportVisibleViews(
        views: Array<View>,
        report: (View, Int, Int) -> Unit,
        isShown: (callId: Int, pageInex: Int, fullShown: Boolean, subShow: Boolean) -> Boolean
    ): Unit {
        // callId is the view's index in views, and both isShown and report receive it.
        views.forEachIndexed { callId, view ->

            val visible = Rect()
            // Views with no visible part are skipped, along with their items.
            if (view.getLocalVisibleRect(visible)) {

                if (view is RecyclerView) {

                    (0 until view.childCount).forEach { index ->

                        val child = view.getChildAt(index)
                        val pos = view.getChildAdapterPosition(child)
                        // -1 is RecyclerView.NO_POSITION, meaning a child with no adapter
                        // position, such as one being removed.
                        if (pos != -1) {

                            // True when the layout manager sees the child as either completely or
                            // partially visible, end points included.
                            val isVertical = (view.layoutManager?.isViewPartiallyVisible(child, true, true) == true) ||
                                    (view.layoutManager?.isViewPartiallyVisible(child, false, true) == true)

                            val directRect = Rect()
                            val hitRect = Rect()
                            child.getHitRect(directRect)
                            val localIsVisible = child.getLocalVisibleRect(hitRect)

                            // isShown runs first for every child with a position, and its fourth
                            // argument tells whether the child's hit rect lies within the list's
                            // visible area; report also needs the child to have a visible part and
                            // to pass the layout check.
                            if (!isShown(callId, pos, true, visible.contains(directRect)) && localIsVisible && isVertical) {
                                report(view, callId, pos)
                            }

                        }

                    }

                } else {

                    if (view is ViewPager) {

                        // A pager with no adapter or no pages is skipped; otherwise only the
                        // current page is checked, with the fourth argument always true.
                        if (view.adapter != null && (view.adapter?.count != 0)) {

                            val currentItem = view.currentItem
                            if (
                                !isShown(
                                    callId,
                                    currentItem,
                                    isFullyVisible(view),
                                    true
                                )
                            ) {
                                report(view, callId, currentItem)
                            }

                        }

                    } else if (view is ViewPager2) {

                        if (view.adapter != null && (view.adapter?.itemCount != 0)) {
                            val currentItem = view.currentItem
                            if (
                                !isShown(
                                    callId,
                                    currentItem,
                                    isFullyVisible(view),
                                    true
                                )
                            ) {
                                report(view, callId, currentItem)
                            }
                        }

                    } else {

                        // Any other view reports with position -1.
                        if (
                            !isShown(
                                callId,
                                -1,
                                isFullyVisible(view),
                                true
                            )
                        ) {
                            report(view, callId, -1)
                        }

                    }

                }

            }

        }

    }

}
