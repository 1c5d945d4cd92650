package tasks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity

/** Once the coach screen's overlay is laid out, lets it pulse until the choice changes (the screen cancels [CoachChooseActivity.animator]). */
class ActivityTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val activity = target as CoachChooseActivity
        if (activity.isFinishing || activity.isDestroyed) return
        val overlay = activity.binding?.overlay ?: return
        activity.animator?.cancel()
        val animator = ValueAnimator.ofFloat(1f, 0.6f)
        animator.duration = 800L
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { overlay.alpha = it.animatedValue as Float }
        activity.animator = animator
        animator.start()
    }
}
