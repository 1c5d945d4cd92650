package anim

import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** Work posted by the course page once its preview is laid out: [kind] 1 starts the preview's pulse. */
class PreviewPulseRunnable(private val activity: CourseActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.startPreviewAnimation()
        }
    }
}
