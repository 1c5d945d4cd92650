/*
 * Throttled click handler that opens the weekly report for the current time from any fragment. It
 * skips the launch when the host activity is missing, finishing or destroyed.
 */
package app.ui8

import android.view.View
import androidx.fragment.app.Fragment
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.DiaryWeekReportActivity

class DiaryWeekReportClickListener2(fragment: Fragment) : ThrottledViewClick() {

    val fragment: Fragment = fragment

    override fun onThrottledClick(v: View) {
        val b: Fragment = fragment
        if (!(b.activity != null && !b.activity!!.isFinishing && !b.activity!!.isDestroyed)) {
            return
        }
        DiaryWeekReportActivity.launch(b.activity!!, System.currentTimeMillis())
    }
}
