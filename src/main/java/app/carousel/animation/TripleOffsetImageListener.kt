/*
 * Makes fadeView visible at zero alpha when the animation starts. At the end it resets
 * toggleView's scale, places it at an offset built from three values and sets its image. The image
 * comes from one of two slots chosen by margin4's tag, which this listener reads but does not
 * change.
 */
package app.carousel.animation

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.views.BorderIconView

class TripleOffsetImageListener(
    val fadeView: BorderIconView,
    val toggleView: BorderIconView,
    val offset: Float,
    val offset2: Float,
    val offset3: Float,
    val margin4: BorderIconView,
    val images: List<String>
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fadeView.alpha = 0f
        fadeView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        toggleView.scaleX = 1f
        toggleView.scaleY = 1f
        // This is an absolute position, so repeated runs do not add up. For example, offset 50,
        // offset2 20 and offset3 10 give -20.
        toggleView.translationX = -offset + offset2 + offset3
        // Tag 0 picks images[1], and any other tag picks images[4], so images needs at least 5
        // entries.
        if (margin4.getTag() == 0) {
            toggleView.setImage(images[1])
        } else {
            toggleView.setImage(images[4])
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
