/*
 * Shows fadeView at zero alpha when the animation starts, ready for the animation to raise its
 * alpha. When it ends, it puts hideView back to its laid-out size and position and removes
 * fadeView from layout.
 */
package app.carousel.animation

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.views.BorderIconView

class FadeInHideListener(
    val fadeView: BorderIconView,
    val hideView: BorderIconView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fadeView.alpha = 0f
        fadeView.visibility = View.VISIBLE
    }

    /**
     * Scale 1 and translationX 0 undo any scale and slide the animation applied, so hideView
     * starts the next run from its layout position.
     */
    override fun onAnimationEnd(animation: Animator) {
        hideView.scaleX = 1f
        hideView.scaleY = 1f
        hideView.translationX = 0f
        fadeView.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
