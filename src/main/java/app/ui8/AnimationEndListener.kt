package app.ui8

import android.animation.Animator
import app.analytics.DelayedRunnable

internal class AnimationEndListener(
    private val fragment: ExerciseTimerFragment
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        fragment.timerMode = true
        fragment.timerHandler?.postDelayed(DelayedRunnable(fragment, 9), 1500)
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
