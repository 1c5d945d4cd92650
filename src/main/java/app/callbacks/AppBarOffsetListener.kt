/*
 * Fades a view in as an app bar collapses, with two setups chosen by which public constructor
 * built the listener. The plan setup fades the plan screen's padded top view. The video-course
 * setup fades the header's top bar and raises the app bar's elevation once that bar is fully
 * opaque. In both, alpha grows linearly with the absolute offset up to a threshold built from view
 * heights and a dimension resource, and stays at 1 past it.
 */
package app.callbacks

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import databinding.VideoCourseBinding
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class AppBarOffsetListener private constructor(
    @JvmField val planActivity: PlanActivity?,
    private val videoActivity: VideoCourseActivity?,
    private val header: VideoCourseBinding?,
) : AppBarLayout.OnOffsetChangedListener {
    constructor(planActivity: PlanActivity) : this(planActivity, null, null)

    constructor(activity: VideoCourseActivity, header: VideoCourseBinding) : this(null, activity, header)

    override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
        // Each public constructor fills one setup and leaves the other null, so exactly one branch
        // runs per offset change.
        if (header != null && videoActivity != null) {
            onVideoCourseOffsetChanged(videoActivity, header, offset)
            return
        }
        val activity: PlanActivity = planActivity ?: return
        val topView: View? = activity.coverView
        val fadeView: View? = activity.paddedTopView
        if (topView != null && fadeView != null) {
            val abs: Int = Math.abs(offset)
            val scrollRange: Int =
                topView.height - activity.resources.getDimensionPixelOffset(2131165759)
            // Example: cover height 600, dimension 100 and fade view height 80 give scrollRange
            // 500 and fadeHeight 420, so offset -210 yields alpha 0.5.
            val fadeHeight: Int = scrollRange - fadeView.height
            // Fade the view in while the header collapses
            if (abs < fadeHeight) {
                // If fadeHeight is zero or negative, abs < fadeHeight never holds, so the view is
                // shown at full alpha with no division.
                val alpha: Float = ((1.0f * abs.toFloat()) / fadeHeight.toFloat())
                fadeView.alpha = alpha
            } else {
                fadeView.alpha = 1.0f
            }
        }
    }

    private fun onVideoCourseOffsetChanged(activity: VideoCourseActivity, header: VideoCourseBinding, i: Int) {
        val verticalOffset = Math.abs(i)
        val threshold = header.player.root.height +
            header.headerSpace.height +
            activity.resources.getDimensionPixelOffset(2131165783) -
            header.topBar.height

        header.topBar.alpha =
            if (verticalOffset < threshold) (verticalOffset * 1f) / threshold else 1.0f
        // Elevation 10 goes on only when the top bar is fully opaque, which happens once the
        // offset reaches the threshold; below it the app bar sits flat at 0.
        if (header.topBar.alpha == 1.0f) {
            header.appBar.elevation = 10f
        } else {
            header.appBar.elevation = 0f
        }
    }
}
