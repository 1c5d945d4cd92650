/*
 * Writes each animated value into the view's translationX, which fails unless the value is a
 * Float. A null view is skipped.
 */
package app.anim

import android.animation.ValueAnimator
import android.view.View

class TranslateUpdateListener(private val view: View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue
        val targetX = animatedValue as Float
        view?.translationX = targetX
    }
}
