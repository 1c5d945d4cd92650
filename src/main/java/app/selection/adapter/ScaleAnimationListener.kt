/*
 * Each frame, copies the animator's float into the view's x and y scale. On the last frame it
 * resets both scales to 1 and then calls the callback once.
 */
package app.selection.adapter

import android.animation.ValueAnimator
import android.view.View

class ScaleAnimationListener(
    val view: View?,
    val callback: CompletionCallback
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view?.scaleX = scale
        view?.scaleY = scale

        // The reset to 1 leaves the view at full size even if the final animated value was not
        // exactly 1.
        if (animation.animatedFraction == 1f) {
            view?.scaleX = 1f
            view?.scaleY = 1f
            callback.onComplete()
        }
    }
}
