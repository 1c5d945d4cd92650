/*
 * Fades the plan screen's top bar in as the app bar collapses, mapping the absolute scroll offset
 * onto alpha.
 */
package app.callbacks

import com.google.android.material.appbar.AppBarLayout
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import kotlin.math.abs

class PlanAppBarOffsetListener(
    private val activity: NewPlanActivity
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val footerView = activity.footerView
        val topBar = activity.topBar
        if (footerView == null || topBar == null) return

        val absOffset = abs(verticalOffset)
        // The fade range is the footer height minus a dimension minus the top bar height. With
        // 600, 100 and 100 the range is 400, so an offset of -200 gives alpha 0.5 and -400 or
        // beyond gives 1.
        val maxOffset = activity.footerView!!.getHeight() - activity.getResources()
            .getDimensionPixelOffset(2131165759) - activity.topBar!!.getHeight()

        activity.topBar?.setAlpha(
            if (absOffset < maxOffset) absOffset.toFloat() * 1.0f / maxOffset else 1.0f
        )
    }
}
