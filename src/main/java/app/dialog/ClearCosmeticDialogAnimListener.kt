/*
 * When the animation ends, it clears the listener on the dialog's root view animator so later
 * animations on that view no longer call it; any exception is ignored.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog

class ClearCosmeticDialogAnimListener(
    val dialog: CosmeticIngredientV2Dialog
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.rootView?.animate()?.setListener(null)
        } catch (ignored: Exception) {
        }
    }
}
