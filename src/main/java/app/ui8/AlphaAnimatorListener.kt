/*
 * Copies each animation frame's value onto the wrapped view's alpha, so the animator must produce
 * Float values.
 */
package app.ui8

import android.animation.ValueAnimator
import android.view.View

class AlphaAnimatorListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        view.alpha = alpha
    }
}
