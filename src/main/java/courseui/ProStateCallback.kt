package courseui

import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * When the pro state changes, the course screen works out again whether the course is locked.
 */
class ProStateCallback(private val activity: CourseActivity) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.updateButton(false)
        }
    }
}
