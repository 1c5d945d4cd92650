package app.callbacks

import android.animation.ValueAnimator
import android.view.View
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Animation listener that scales a view during animation updates
 * and posts a delayed task once the animation has completed
 */
class ScaleAnimatorListener2(
    val activity: VideoCourseActivity,
    val scale: Float,
    val durationMs: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val defaultFlag = VideoCourseActivity.DEFAULT_FLAG

        // Get animated value and apply scaling
        val animatedValue = animation.animatedValue as Float?
        if (animatedValue != null && !animatedValue.isNaN()) {
            val lottieLayout = activity.binding?.courseState
            val lottieAnimationStatic = lottieLayout?.message
            if (lottieAnimationStatic != null) {
                val staticRef = lottieAnimationStatic.root
                staticRef.setScaleX(animatedValue)
                staticRef.setScaleY((scale * animatedValue) / durationMs)
            }
        }

        // If animation is completed
        if (animation.animatedFraction == 1f) {
            // Check if activity is in valid state
            if (!activity.isFinishing && !activity.isDestroyed) {
                val lottieLayout = activity.binding?.courseState
                val guideBackground = lottieLayout?.stateLayout

                if (guideBackground != null && guideBackground.visibility == View.VISIBLE) {
                    // Post a delayed task
                    val handler = activity.handler
                    handler.postDelayed(UiTaskRunnable(activity, 2), 1200L)
                }
            }
        }
    }
}
