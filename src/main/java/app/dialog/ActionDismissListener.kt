/*
 * When an animation on the dialog's content view ends, this clears that view's animator listener
 * and then dismisses the dialog. Any exception is printed rather than thrown out of the animation
 * callback.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

class ActionDismissListener(val dialog: ActionInfoDialog) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        val infoDialog = dialog
        try {
            val animator = infoDialog.getContentView()?.animate()
            // The listener is removed before dismissing because a listener set on a
            // ViewPropertyAnimator stays on later animations of the same view, which would dismiss
            // the dialog again.
            animator?.setListener(null)
            infoDialog.dismissDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
