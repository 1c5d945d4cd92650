/*
 * Turns each integer from a running ValueAnimator into the alpha of a black background on the
 * PreviewFragment's rootLayout.
 */
package app.exercise.ui

import android.animation.ValueAnimator
import android.graphics.Color

class BackgroundAlphaListener(
    val fragment: PreviewFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // The animator must produce Int values or this cast throws; a value of 128 gives
        // half-transparent black, since argb takes 0 to 255.
        val animatedValue = it.animatedValue as Int
        val fadingColor = Color.argb(animatedValue, 0, 0, 0)
        fragment.rootLayout.setBackgroundColor(fadingColor)
    }
}
