/*
 * Forwards each animation frame from a ValueAnimator to one of two activities, chosen by kind.
 * Kind 0 passes the animated fraction to a BreathingActionActivity, and any other kind pulses two
 * result option views on an ExerciseResultActivity. The owner must be the activity type that
 * matches kind, or the cast throws ClassCastException.
 */
package app.callbacks

import android.animation.ValueAnimator
import base.BaseActivity
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class AnimationUpdateListener(
    @JvmField val owner: BaseActivity,
    @JvmField val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val activity = owner as BreathingActionActivity
                val progress = animation.animatedFraction
                activity.onProgressUpdate(progress)
            }
            else -> {
                // 将 0~1 的线性插值转换为 1 -> 0.6 -> 1 的缩放序列

                val activity = owner as ExerciseResultActivity
                val t = animation.animatedFraction
                // For t below 0.5 the scale is 1 - 0.8t, and from 0.5 on it is 0.6 + 0.8(t - 0.5).
                // So t=0 gives 1, t=0.25 gives 0.8, t=0.5 gives 0.6, t=0.75 gives 0.8 and t=1
                // gives 1.
                val scale = if (t < 0.5f) 1f - 0.4f * 2 * t else 0.6f + 0.4f * 2 * (t - 0.5f)
                activity.resultOptionViewThree.scaleX = scale
                activity.resultOptionViewThree.scaleY = scale
                activity.resultOptionViewFour.scaleX = scale
                activity.resultOptionViewFour.scaleY = scale
            }
        }
    }
}
