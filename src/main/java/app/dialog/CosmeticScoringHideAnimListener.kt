package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog

// Clears the content view's animation listener and then closes the dialog.
class CosmeticScoringHideAnimListener(val dialog: CosmeticScoringDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.contentView?.animate()?.setListener(null)
            dialog.closeDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
