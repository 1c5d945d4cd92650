/*
 * When the root view's exit animation ends, it detaches the animator listener and only then calls
 * dismissWithoutAnimation, so the dialog stays open for the whole animation; failures are printed.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog

class HomePlanDismissListener(
    val dialog: HomePlanChooseDialog
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.binding?.rootView?.animate()?.setListener(null)
            dialog.dismissWithoutAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
