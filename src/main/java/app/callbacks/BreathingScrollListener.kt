/*
 * Fades in the footer view of the breathing view-all screen as the header scrolls away. It also
 * asks the screen's exposure tracker to recheck visibility after each scroll.
 */
package app.callbacks

import androidx.core.widget.NestedScrollView
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity

class BreathingScrollListener(
    val activity: BreathingViewAllActivity,
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val views = listOf<android.view.View?>(
            activity.headerView, activity.footerView
        )
        // Only fades the footer when both views exist
        val list = if (views.all { it != null }) views else null
        if (list != null) {
            // Alpha grows linearly over the header's height. With a 200px header, scrollY 50 gives
            // 0.25, and from 200 on it stays at 1.0.
            if (scrollY < activity.headerView!!.height) {
                activity.footerView!!.alpha =
                    (scrollY * 1.0f / activity.headerView!!.height)
            } else {
                activity.footerView!!.alpha = 1.0f
            }
        }
        val logger = activity.exposureTracker
        // The exposure check runs only when the tracker exists and is flagged dirty, so ordinary
        // scrolls do no exposure work.
        if (logger != null && logger.dirty) {
            logger.checkExposure()
        }
    }

}
