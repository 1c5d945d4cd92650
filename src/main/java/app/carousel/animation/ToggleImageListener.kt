/*
 * Makes fadeView visible at zero alpha when the animation starts. At the end it resets
 * toggleView's scale, moves it to a fixed horizontal offset and flips its tag between 0 and 1.
 * Other listeners read that tag to choose images, so each completed run switches which set they
 * pick.
 */
package app.carousel.animation

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.views.BorderIconView

class ToggleImageListener(
    val fadeView: BorderIconView,
    val toggleView: BorderIconView,
    val offset: Float,
    val offset2: Float,
    val images: List<String>
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fadeView.alpha = 0f
        fadeView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        toggleView.scaleX = 1f
        toggleView.scaleY = 1f
        // The offset is set outright, not added to, so repeated runs do not drift. For example,
        // offset 50 and offset2 20 give -30.
        toggleView.translationX = -offset + offset2
        // A tag of 0 turns into 1 with images[3], and any other tag turns into 0 with images[0].
        if (toggleView.getTag() == 0) {
            toggleView.setTag(1)
            toggleView.setImage(images[3])
        } else {
            toggleView.setTag(0)
            toggleView.setImage(images[0])
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
