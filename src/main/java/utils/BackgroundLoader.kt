package utils

import app.download.config.FeatureFlags
import course.CourseCache
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/** Work the result screen starts off the main thread: kind 0 loads the course's next day ahead. */
class BackgroundLoader(private val activity: ExerciseResultActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) return
        val course = activity.course ?: return
        CourseCache.preload(activity, course.timestamp, course.count + 1, FeatureFlags.enabled)
    }
}
