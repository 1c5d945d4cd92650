package app.anim

import android.view.animation.Animation
import app.callbacks.UiTaskRunnable
import app.sequence.AnimationContext

/** When the intro's slide has played, waits [delayMillis] and then runs its next step. */
class SlideEndListener(
    private val fragment: IntroFragment,
    private val delayMillis: Long,
    private val next: AnimationContext
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        fragment.handler.postDelayed(UiTaskRunnable(next, 7), delayMillis)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
