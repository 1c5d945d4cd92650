package delayed

import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** Work posted by the course page: [kind] 1 shows what the course needs. */
class NeedDialogRunnable(private val activity: CourseActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> if (!activity.isFinishing && !activity.isDestroyed) activity.showNeedDialog()
        }
    }
}
