/*
 * Opens the diary screen on a throttled tap.
 */
package app.ui8

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity

class OpenDiaryClickListener(
    private val fragment: StatsFragment,
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        // Skips the tap when the activity is gone, finishing or destroyed.
        if (fragment.activity == null || fragment.activity!!.isFinishing || fragment.activity!!.isDestroyed) {
            return
        }
        DiaryMaskActivity.LAUNCHER.launchWithOptions(fragment.activity!!, 0, null, 3, 30)
    }
}
