/*
 * Fades in the course screen's header as the app bar collapses, and raises the bar's elevation
 * once the header is fully opaque.
 */
package app.callbacks

import com.google.android.material.appbar.AppBarLayout
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import kotlin.math.abs

class CourseAppBarOffsetListener(val activity: CourseActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Returns early until all three views exist, which also keeps the !! reads below from
        // throwing.
        if (activity.topView == null || activity.titleText == null || activity.headerView == null) return
        val nowOffset = abs(verticalOffset)

        val headerH = activity.topView!!.height + activity.resources
            .getDimensionPixelOffset(R.dimen.course_header_height)
        val titleH = headerH + activity.titleText!!.height

        // totalH is the scroll distance over which the header goes from transparent to opaque.
        // Example: top 100 + dimen 200 + title 50 - header 70 = 280, so an offset of -140 gives
        // alpha 0.5.
        val totalH = titleH - activity.headerView!!.height

        // Header fades in until the offset reaches the collapse range
        var alpha = 1.0f
        // If totalH is zero or less, the division is skipped and alpha stays 1.
        if (nowOffset < totalH) alpha = 1.0f * nowOffset / totalH

        activity.headerView?.alpha = alpha
        // Elevation is 10 only at full opacity; any partial fade keeps the bar flat.
        if (alpha == 1.0f) {
            activity.appBarLayout?.elevation = 10f
        } else {
            activity.appBarLayout?.elevation = 0f
        }
    }
}
