/*
 * Drives two activity animations from one ValueAnimator listener, with the branch chosen by the
 * mode fixed at construction. Mode 0 scales two views of an ExerciseResultActivity by a factor
 * taken from the animated fraction. Any other mode copies the animator's integer value into a
 * SplashActivity's progress field and progress bar. Each branch casts the target, so it must be
 * the activity type that matches the mode.
 */
package app.callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import face.yoga.exercise.massage.skincare.activity.SplashActivity
import androidx.appcompat.app.AppCompatActivity as ActivityHolder

class AnimatorUpdateHandler(
    private val target: ActivityHolder,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        val holder = target
        when (mode) {
            0 -> {
                val defaultValue = ExerciseResultActivity.DEFAULT_VALUE
                val animatedFraction = animation.getAnimatedFraction()
                // Pulse: shrink to 0.6 at the midpoint, then grow back to 1
                val f: kotlin.Float
                // Worked values: fraction 0 gives 1.0, 0.25 gives 0.8, 0.5 gives 0.6, 0.75 gives
                // 0.8 and 1 gives 1.0. Both formulas give 0.6 at 0.5, so the scale has no jump
                // where the branches meet.
                if (animatedFraction >= 0.5f) f = ((animatedFraction - 0.5f) * 2 * 0.4f + 0.6f)
                else f = (0.6f + (1 - animatedFraction * 2) * 0.4f)
                val activity = holder as ExerciseResultActivity
                activity.resultOptionViewSix.scaleX = f
                activity.resultOptionViewSix.scaleY = f
                activity.bubbleDescImg.scaleX = f
                activity.bubbleDescImg.scaleY = f
            }
            else -> {
                val defaultValue = SplashActivity.SPLASH_CODE
                // The animator must be built with int values, or this cast throws.
                val intValue = animation.getAnimatedValue() as Int
                var activity = holder as SplashActivity
                // Comparing with the stored progress skips setProgress when consecutive frames
                // land on the same integer.
                if (intValue != activity.progress) {
                    activity.progress = intValue
                    activity.progressBar?.setProgress(intValue)
                }
            }
        }
    }
}
