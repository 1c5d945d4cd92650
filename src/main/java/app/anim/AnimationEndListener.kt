/*
 * When the animation ends, detaches every listener from its ObjectAnimator and posts a
 * UiTaskRunnable carrying the step's AnimationContext to the fragment's main-thread handler after
 * the step's delay.
 */
package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import app.callbacks.UiTaskRunnable
import app.sequence.AnimationContext

class AnimationEndListener(
    private val animator: ObjectAnimator,
    private val fragment: IntroFragment,
    private val delayMillis: Long,
    private val onFinish: AnimationContext
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        animator.removeAllListeners()
        // Posting through fragment.handler lets IntroFragment.onDestroy drop this pending task
        // with the rest of the handler's queue.
        fragment.handler.postDelayed(UiTaskRunnable(onFinish, 7), delayMillis)
    }
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
