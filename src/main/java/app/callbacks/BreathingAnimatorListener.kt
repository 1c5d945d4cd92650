/*
 * Reacts to the breathing screen's fade animation: when it starts on a live activity it shows the
 * content view and restarts the timer, and when it ends it clears the activity's fadeAnimator
 * reference.
 */
package app.callbacks

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity

class BreathingAnimatorListener(private val activity: BreathingActionActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        val currentActivity = activity
        // The start callback can fire after the screen is closing, so touching its views or timer
        // then is skipped.
        if (currentActivity.isDestroyed || currentActivity.isFinishing) return

        currentActivity.contentView?.visibility = View.VISIBLE
        currentActivity.resetTimer()
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.fadeAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
