package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import face.yoga.exercise.massage.skincare.dialog.CoachUpgradeDialog

/** The end of the slide-in of the upgrade dialog: the dialog rests at its place. */
class ShowAnimationListener(private val dialog: CoachUpgradeDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.rootView?.translationY = 0f
    }
}
