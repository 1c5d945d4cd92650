/*
 * Scales the course preview view from a float animator. When the animation ends on a live activity
 * whose download mask is still visible, it posts a DeferredAction to the UI handler with a 1.2
 * second delay.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.view.View
import face.yoga.exercise.massage.skincare.activity.CourseActivity

internal class ScaleFadeAnimatorListener(val activity: CourseActivity, private val scale: Float, private val size: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The value is read as a nullable Float, and null or NaN frames are skipped so the preview
        // never gets a NaN scale.
        val alpha = animation.animatedValue as Float?
        if (alpha != null && !alpha.isNaN()) {
            val safeActivity = activity
            safeActivity.previewView?.scaleX = alpha
            // The Y scale is the value times scale divided by size. For example, value 1, scale
            // 300 and size 600 give 0.5.
            safeActivity.previewView?.scaleY = alpha * scale / size
        }
        if (animation.animatedFraction == 1f &&
            !activity.isFinishing && !activity.isDestroyed &&
            activity.downloadMask?.visibility == View.VISIBLE) {
            activity.uiHandler.postDelayed(DeferredAction(activity, 0), 1200L)
        }
    }
}
