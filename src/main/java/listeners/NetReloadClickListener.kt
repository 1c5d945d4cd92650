/*
 * Passes a throttled click on the retry control to the first workout's download check, for the
 * activity given at construction.
 */
package listeners

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/**
 * Tries the first workout's download again.
 */
class NetReloadClickListener(private val activity: FirstWorkoutActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        FirstWorkoutActivity.checkAndDownload(activity)
    }
}
