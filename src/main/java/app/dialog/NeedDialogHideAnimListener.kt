/*
 * Does the same view-listener cleanup as NeedDialogAnimListener, then closes the dialog with
 * dismissDirectly and prints any exception.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.NeedDialog

// Clears the animation listener of the dialog's view and then closes the dialog.
class NeedDialogHideAnimListener(val dialog: NeedDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            val view = this.dialog.dismissView
            if (view != null) {
                val anim = view.animate()
                if (anim != null) {
                    anim.setListener(null as Animator.AnimatorListener?)
                }
            }
            // Runs even when dismissView is null, because only the listener clearing is guarded;
            // it is skipped only if clearing throws.
            dialog.dismissDirectly()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
