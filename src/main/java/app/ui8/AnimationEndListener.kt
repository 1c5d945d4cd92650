/*
 * When the animation ends, switches the countdown fragment into timer mode and posts a view update
 * task to its timer handler with a 1500 ms delay. The other callbacks do nothing.
 */
package app.ui8

import app.ui8.CountdownFragment as ExerciseTimerFragment
import android.animation.Animator
import app.ui4.ViewUpdateTask

internal class AnimationEndListener(
    private val fragment: ExerciseTimerFragment
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        fragment.timerMode = true
        fragment.timerHandler?.postDelayed(ViewUpdateTask(fragment, 3), 1500)
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}
