/*
 * Applies each frame of a float ValueAnimator to a view chosen by mode: 0 slides the video course
 * shimmer sideways, 1 sets the screen flash view's alpha and logs each value, and any other mode
 * slides a banner's logo sideways. Every branch casts animatedValue to Float, so the animator must
 * produce floats.
 */
package app.callbacks

import android.animation.ValueAnimator
import app.ui.promo.BannerViewHolder
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class AnimatorUpdateHandler2(private val target: Any, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val v = animator.animatedValue as Float
                val binding = (target as VideoCourseActivity).binding
                // Frames that arrive while the binding or shimmer view is missing are skipped
                // rather than failing.
                if (binding?.shimmerView != null) {
                    binding.shimmerView.translationX = v
                }
            }
            1 -> {
                val view = target as androidx.camera.view.ScreenFlashView
                androidx.camera.core.Logger.d("ScreenFlashView", "animateToFullOpacity: value = " + (animator.animatedValue as Float))
                view.setAlpha(animator.animatedValue as Float)
            }
            else -> {
                val v = animator.animatedValue as Float
                val logoView = (target as BannerViewHolder).logoView
                // A banner without a logo view ignores the frame.
                if (logoView != null) {
                    logoView.translationX = v
                }
            }
        }
    }
}
