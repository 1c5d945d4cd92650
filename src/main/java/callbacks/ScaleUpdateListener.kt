package callbacks

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * Pulses the course state message: it is scaled by the animated value and moved down by the
 * height it loses, so that its bottom edge stays in place.
 */
class ScaleUpdateListener(
  private val activity: VideoCourseActivity,
  private val translationY: Float,
  private val height: Int
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val scale = animation.animatedValue as Float
    val view = activity.binding?.courseState?.message?.root ?: return
    view.scaleX = scale
    view.scaleY = scale
    view.translationY = (1 - scale) * height / 2
  }
}
