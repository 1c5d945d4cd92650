/*
 * On a throttled tap from a StatsFragment, opens the weekly diary report for the current system
 * time, unless the fragment's activity is missing, finishing or destroyed.
 */
package app.ui8

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.DiaryWeekReportActivity

class DiaryWeekReportTimeClickListener(self: StatsFragment) : ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        if (fragment.getActivity() != null && !fragment.getActivity()!!
                .isFinishing() && !fragment.getActivity()!!.isDestroyed()
        ) {
            DiaryWeekReportActivity.launch(fragment.getActivity()!!, System.currentTimeMillis())
        }
    }

    val fragment: StatsFragment = self
}
