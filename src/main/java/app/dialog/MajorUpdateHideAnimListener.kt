package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.MajorUpdateBottomDialog

// Clears the sheet view's animation listener and then closes the dialog.
class MajorUpdateHideAnimListener(val dialog: MajorUpdateBottomDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        try {
            dialog.sheetView?.animate()?.setListener(null)
            dialog.dismissDirectly()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
