/*
 * Listens to an animation on the focus-on-goal screen. When the animation ends, it posts
 * `DelayedRunnable(activity, 1)` on the activity's handler 5 seconds later; the start, repeat and
 * cancel callbacks do nothing.
 */
package app.ui4

import android.animation.Animator
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusOnGoalActivity
import task.DelayedRunnable

/**
 * AnimatorListener callback for UI4 focus-on-goal screen.
 */
class GoalAnimatorListener(val activity: GuideFocusOnGoalActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Nothing is scheduled against an activity that is finishing or already destroyed.
        if (activity.isFinishingOrDestroyed()) {
            return
        }
        activity.handler.value.postDelayed(DelayedRunnable(activity, 1), 5000)
    }
}
