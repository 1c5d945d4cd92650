/*
 * When the panel animation ends, it removes the listener from panelView's animator so later
 * animations on that view skip it; exceptions are ignored.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog

class DismissAnimEndListener(
    val dialog: HomePlanChooseDialog
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.binding?.panelView?.animate()?.setListener(null)
        } catch (ignored: Exception) {
        }
    }
}
