package shine

import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** Work posted by the course page once its lock is laid out: [kind] 2 starts the shine of the unlock button. */
class ShineRunnable(private val activity: CourseActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> activity.startShineAnimation()
        }
    }
}
