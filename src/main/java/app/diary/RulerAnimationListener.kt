/*
 * Drives a ruler from an animator's progress: it moves the ruler from 0 toward 8 in steps of 0.5
 * and, on the final frame, sets 8 and asks the owning task to refresh.
 */
package app.diary

import android.animation.ValueAnimator
import app.massage.ui.ScrollToRulerTask.RulerAnimationTask.RulerRefreshTask
import face.yoga.exercise.massage.skincare.views.RulerView

class RulerAnimationListener(
    val ruler: RulerView?,
    val owner: RulerRefreshTask
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // Fraction times 80, rounded, is the value in tenths. Example: fraction 0.3125 gives 25,
        // which is divisible by 5, so the ruler is set to 2.5.
        val decimals = Math.round(fraction * 8.0f * 10)
        // updates the ruler in steps of 0.5
        if (decimals % 5 == 0 && ruler != null) {
            ruler.setValue(decimals / 10.0f)
        }
        if (fraction == 1f) {
            ruler?.setValue(8F)
            owner.refresh()
        }
    }
}
