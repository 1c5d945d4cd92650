/*
 * Pulses the seventh result option view. Its scale falls linearly from 1 to 0.6 over the first
 * half of the animation, then climbs back to 1.
 */
package app.callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

internal class ScaleAnimatorListener(private val activity: ExerciseResultActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // At fraction 0.25 the scale is 1 - 0.2 = 0.8. At 0.5 it is exactly 0.6, and at 0.75 it is
        // 0.2 + 0.6 = 0.8.
        val scale = if (fraction >= 0.5f) {
            (fraction - 0.5f) * 0.4f * 2 + 0.6f
        } else {
            1 - fraction * 0.4f * 2
        }
        val safeActivity = activity
        safeActivity.resultOptionViewSeven.scaleX = scale
        safeActivity.resultOptionViewSeven.scaleY = scale
    }
}
