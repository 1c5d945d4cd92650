package courseui

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/**
 * Pulses the preview of a course: it is scaled by the animated value, so that its height moves
 * between [height] and [scaledHeight].
 */
class PreviewScaleListener(
    private val activity: CourseActivity,
    private val scaledHeight: Float,
    private val height: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        activity.previewView?.let {
            it.scaleX = scale
            it.scaleY = scale
        }
    }
}
