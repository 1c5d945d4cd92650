package app.core

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Reports the page that a ViewPager2 inside a tracked scroll view shows once it is selected. */
class PagerSelectCallback(
    private val callId: Int,
    private val report: (View, Int, Int) -> Unit,
    private val isShown: (Int, Int, Boolean, Boolean) -> Boolean,
    private val viewPager: ViewPager2
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (!isShown(callId, position, ViewVisibility.isFullyVisible(viewPager), true)) {
            report(viewPager, callId, position)
        }
    }
}
