/*
 * Moves an ImageView sideways on every animation frame, using the animator's current value as
 * translationX in pixels. The animator must produce Float values or the cast throws.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.widget.ImageView

class SlideAnimationListener(
    private val imageView: ImageView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        imageView.setTranslationX(value)
    }
}
