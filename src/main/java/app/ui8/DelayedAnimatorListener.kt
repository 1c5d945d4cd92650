/*
 * When the animation ends, sets the fragment's useTimer flag and, if its countdownHandler exists,
 * schedules a ViewUpdateTask of type 3 after 1500 ms. The other animation callbacks do nothing.
 */
package app.ui8

import android.animation.Animator
import app.ui4.ViewUpdateTask

class DelayedAnimatorListener(val owner: CountdownFragment) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        owner.useTimer = true

        owner.countdownHandler?.postDelayed(ViewUpdateTask(owner, 3), 1500)
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
