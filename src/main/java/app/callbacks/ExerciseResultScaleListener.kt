/*
 * Scales both result option views down and back up over one animation run.
 */
package app.callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/**
 * Listener class to handle the scale animation update for the exercise views in ExerciseResultActivity
 */
class ExerciseResultScaleListener(val activity: ExerciseResultActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // Maps the fraction to a dip: 0 gives 1.0, 0.25 gives 0.8, 0.5 gives 0.6, 0.75 gives 0.8,
        // and 1 gives 1.0.
        val sValue: Float = if (fraction >= 0.5f) {
            (fraction - 0.5f) * 0.4f * 2 + 0.6f
        } else {
            1f - 0.4f * fraction * 2
        }
        // Both axes of both views get the same value, so they scale uniformly and in step.
        activity.resultOptionViewOne.scaleX = sValue
        activity.resultOptionViewOne.scaleY = sValue
        activity.resultOptionViewTwo.scaleX = sValue
        activity.resultOptionViewTwo.scaleY = sValue
    }
}
