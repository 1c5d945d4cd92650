package listeners

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/**
 * Skips the first workout when its download fails, and goes on to the main screen.
 */
class NetSkipClickListener(private val activity: FirstWorkoutActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        FirstWorkoutActivity.goToMain(activity)
    }
}
