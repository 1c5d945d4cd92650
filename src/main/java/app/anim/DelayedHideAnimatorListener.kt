/*
 * When the animation ends, removes all listeners from the animator so it cannot post again, then
 * after delayMillis posts a TaskRunnable that wraps next with 8 onto the fragment's uiHandler. The
 * other callbacks do nothing.
 */
package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import app.events.TaskRunnable

class DelayedHideAnimatorListener(
    private val animator: ObjectAnimator,
    private val fragment: BasePlanFragment,
    private val delayMillis: Long,
    private val next: AnimationRunner
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.removeAllListeners()
        fragment.uiHandler
            .postDelayed(TaskRunnable(next, 8), delayMillis)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
