package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** When a phase's text has faded out, lets the next phase fade out again at its end. */
class PlayerAnimatorListener(private val ticker: CountdownTicker) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ticker.fadeStarted = false
    }
}
