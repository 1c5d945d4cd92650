/*
 * On a throttled tap from a StatsFragment, starts SkinAnalysisActivity with the argument 3,
 * provided the fragment's activity exists and is neither finishing nor destroyed.
 */
package app.ui8

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity

class SkinAnalysisClickListener2(self: StatsFragment) : ThrottledViewClick() {
    override fun onThrottledClick(v: View?) {
        if (fragment.getActivity() != null && !fragment.getActivity()!!
                .isFinishing() && !fragment.getActivity()!!.isDestroyed()
        ) {
            SkinAnalysisActivity.start(fragment.getActivity()!!, 3)
        }
    }

    val fragment: StatsFragment = self
}
