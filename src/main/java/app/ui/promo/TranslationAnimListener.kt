/*
 * Copies each animation frame's Float value into the owner's glowView translationX, skipping
 * frames while glowView is null.
 */
package app.ui.promo

import android.animation.ValueAnimator

internal class TranslationAnimListener(val owner: CountdownViewHolder) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val xValue = animation.animatedValue as Float
        if (owner.glowView != null) {
            owner.glowView!!.translationX = xValue
        }
    }
}
