package courseui

import face.yoga.exercise.massage.skincare.activity.CourseActivity
import preload.ActivityPreloader

/** Run on a worker thread as the action screen is started: readies the image loader it uses. */
class StartActionTask(private val activity: CourseActivity) : () -> Unit {
    override fun invoke() {
        ActivityPreloader.preload(activity)
    }
}
