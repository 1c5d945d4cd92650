/*
 * Starts SkinAnalysisActivity with the argument 3 on a throttled tap in settings, casting the
 * fragment's context to Activity.
 */
package app.ui8

import android.app.Activity
import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity

internal class SkinAnalysisClickHandler(val fragment: SettingsFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val launcher = SkinAnalysisActivity.Launcher
        launcher.start(
            fragment.context as Activity,
            3
        )
    }
}
