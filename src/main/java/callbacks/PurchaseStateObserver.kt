package callbacks

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * When the premium state changes, the course screen works out again whether the course is locked.
 */
class PurchaseStateObserver(private val activity: VideoCourseActivity) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.refreshState(false)
        }
    }
}
