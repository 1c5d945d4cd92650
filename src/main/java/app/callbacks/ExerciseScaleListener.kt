/*
 * Drives a shrink-and-grow pulse on the fifth result option view, setting both scale axes from the
 * animator's fraction.
 */
package app.callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class ExerciseScaleListener(
    val activity: ExerciseResultActivity,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        val animatedFraction = anim.animatedFraction
        // Shrinks to 0.6 at the midpoint, then grows back to 1.
        var scale: Float
        if (animatedFraction >= 0.5f) {
            // Example: fraction 0.25 gives 1 - 0.2 = 0.8 and fraction 0.75 gives 0.2 + 0.6 = 0.8,
            // so the curve is symmetric about 0.5.
            scale = (animatedFraction - 0.5f) * 0.4f * 2 + 0.6f
        } else {
            scale = 1 - animatedFraction * 0.4f * 2
        }
        activity.resultOptionViewFive.scaleX = scale
        activity.resultOptionViewFive.scaleY = scale
    }
}
