package app.callbacks

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import face.yoga.exercise.massage.skincare.activity.PlanActivity

class AppBarOffsetListener(
    @JvmField val planActivity: PlanActivity
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
        val activity: PlanActivity = planActivity
        val topView: View? = activity.topView
        val fadeView: View? = activity.fadeView
        if (topView != null && fadeView != null) {
            val abs: Int = Math.abs(offset)
            val scrollRange: Int =
                topView.height - activity.resources.getDimensionPixelOffset(2131165759)
            val fadeHeight: Int = scrollRange - fadeView.height
            // Fade the view in while the header collapses
            if (abs < fadeHeight) {
                val alpha: Float = ((1.0f * abs.toFloat()) / fadeHeight.toFloat())
                fadeView.alpha = alpha
            } else {
                fadeView.alpha = 1.0f
            }
        }
    }
}
