package listeners

import android.view.View
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity

/** The skip button at the bottom of the first workout: skips it and goes on to the main screen. */
class SkipBottomClickListener(private val activity: FirstWorkoutActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        FirstWorkoutActivity.goToMain(activity)
    }
}
