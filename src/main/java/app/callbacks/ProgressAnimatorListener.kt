/*
 * Copies each integer animator value into the splash activity's progress field and progress bar.
 * The bar is touched only when the value changed since the previous frame, and a null bar is
 * skipped.
 */
package app.callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.SplashActivity

internal class ProgressAnimatorListener(private val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Int
        if (progress != activity.progress) {
            activity.progress = progress
            activity.progressBar?.progress = progress
        }
    }
}
