/*
 * Opens SkinAnalysisActivity with code 2 on a throttled click. The cast throws if the fragment's
 * context is not an Activity.
 */
package app.ui8

import android.app.Activity
import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity

class SkinAnalysisClickListener(private val fragment: PlanFragment) :
    ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        SkinAnalysisActivity.Companion
            .start(fragment.context as Activity, 2)
    }
}
