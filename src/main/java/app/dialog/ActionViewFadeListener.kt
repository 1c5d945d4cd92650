/*
 * When an animation on the dialog's content view ends, this removes the listener from that view's
 * animator so later animations do not call it. The dialog stays open, and any exception is
 * silently ignored.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog

class ActionViewFadeListener(
    val dialog: ActionInfoDialog,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        try {
            val animator = dialog.getContentView()?.animate()
            animator?.setListener(null)
        } catch (e: Exception) {
        }
    }
}
