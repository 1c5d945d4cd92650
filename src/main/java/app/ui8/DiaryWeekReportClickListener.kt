/*
 * On a throttled tap, opens the weekly diary report for the BaseDiaryFragment's timeMillis, but
 * only while its activity exists and is neither finishing nor destroyed.
 */
package app.ui8

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.DiaryWeekReportActivity

class DiaryWeekReportClickListener(self: BaseDiaryFragment) : ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        if (fragment.getActivity() != null && !fragment.getActivity()!!
                .isFinishing() && !fragment.getActivity()!!.isDestroyed()
        ) {
            DiaryWeekReportActivity.launch(fragment.getActivity()!!, fragment.timeMillis)
        }
    }

    val fragment: BaseDiaryFragment = self
}
