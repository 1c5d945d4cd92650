/*
 * At the end of the CoachDialog's exit animation, removes the listener from the content view's
 * animator and then closes the dialog; an exception is printed instead of rethrown.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/**
 * `CoachDialog` 的动画结束监听器。
 *
 * 在动画结束回调里：
 * - 先清理 `contentView` 的动画监听
 * - 再调用 `dialog.dismissDialog()`
 */
class CoachExitAnimatorEndListener(private val dialog: CoachDialog) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        try {
            val animator = dialog.getContentView()?.animate()
            animator?.setListener(null)
            // This runs only if removing the listener did not throw, so a failure there leaves
            // dismissDialog uncalled.
            dialog.dismissDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
