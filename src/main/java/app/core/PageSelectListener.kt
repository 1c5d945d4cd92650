package app.core

import android.view.View
import androidx.viewpager.widget.ViewPager

/** Reports the page that a pager inside a tracked scroll view shows once it is selected. */
class PageSelectListener(
    private val callId: Int,
    private val report: (View, Int, Int) -> Unit,
    private val isShown: (Int, Int, Boolean, Boolean) -> Boolean,
    private val viewPager: ViewPager
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        if (!isShown(callId, position, ViewVisibility.isFullyVisible(viewPager), true)) {
            report(viewPager, callId, position)
        }
    }
}
