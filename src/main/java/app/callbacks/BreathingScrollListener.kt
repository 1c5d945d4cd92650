package app.callbacks

import androidx.core.widget.NestedScrollView
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity

class BreathingScrollListener(
    val activity: BreathingViewAllActivity,
) : NestedScrollView.d_2 {

    override fun a(view: NestedScrollView, scrollX: Int, scrollY: Int) {
        val views = listOf(
            activity.headerView, activity.footerView
        )
        // Only fades the footer when both views exist
        val list = if (views.all { it != null }) views else null
        if (list != null) {
            if (scrollX < activity.headerView!!.height) {
                activity.footerView!!.alpha =
                    (scrollX * 1.0f / activity.headerView!!.height)
            } else {
                activity.footerView!!.alpha = 1.0f
            }
        }
        val logger = activity.scrollController
        if (logger != null && logger.dirty) {
            logger.checkExposure()
        }
    }

}
