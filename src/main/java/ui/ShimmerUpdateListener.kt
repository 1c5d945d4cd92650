package ui

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/** Twinkles the last three sparkles of the result screen. */
class ShimmerUpdateListener(private val activity: ExerciseResultActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // shrinks to 0.6 at the middle of the cycle and grows back
        val scale = if (fraction >= 0.5f) (fraction - 0.5f) * 0.4f * 2 + 0.6f else 1f - 0.4f * fraction * 2
        activity.resultOptionViewFive.scaleX = scale
        activity.resultOptionViewFive.scaleY = scale
        activity.resultOptionViewSix.scaleX = scale
        activity.resultOptionViewSix.scaleY = scale
        activity.resultOptionViewSeven.scaleX = scale
        activity.resultOptionViewSeven.scaleY = scale
    }
}
