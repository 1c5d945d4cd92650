package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog

// Clears the listener of the root view's animation and then closes the dialog.
class CosmeticIngredientAnimListener(val dialog: CosmeticIngredientV2Dialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.rootView?.animate()?.setListener(null)
            dialog.dismissNow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
