package listeners

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/**
 * Goes on to the first workout: downloads what it still needs, then starts it.
 */
class NextClickListener(private val activity: FirstWorkoutActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        FirstWorkoutActivity.checkAndDownload(activity)
    }
}
