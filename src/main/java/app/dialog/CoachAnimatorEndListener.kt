/*
 * When an animation ends, removes the listener from the CoachDialog content view's
 * ViewPropertyAnimator; a missing content view is skipped and any exception is ignored.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/**
 * 动画结束监听器：动画结束后清理 `CoachDialog.contentView` 上的 animator listener。
 */
class CoachAnimatorEndListener(private val dialog: CoachDialog) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        try {
            val animator = dialog.getContentView()?.animate()
            animator?.setListener(null)
        } catch (e: Exception) {
        }
    }
}
