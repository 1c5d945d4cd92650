package utils

import app.format.StringFormatter
import app.northstar.NorthStarTracker
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/** Work the result screen starts off the main thread: kind 0 counts the finished workout for the north-star metric. */
class BackgroundLoader(private val activity: ExerciseResultActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return
        NorthStarTracker.reportEvent(activity, StringFormatter.decode("", ""))
    }
}
