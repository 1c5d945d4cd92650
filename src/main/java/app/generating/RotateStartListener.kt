/*
 * Resizes a step's frame linearly while a ValueAnimator runs. When the frame reaches its final
 * height, it starts the owning fragment's animator and swaps the step's icon for its check image.
 * The check image then spins without end until AnimationUpdateListener clears it on completion.
 */
package app.generating

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class RotateStartListener(
    private val host: PlanGeneratingFragment,
    private val startValue: Int,
    private val endValue: Int,
    private val holder: PlanGeneratingFragment.StepViewHolder,
    private val next: ActionHost
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!host.isDetachedOrFinishing()) {
            // With a start of 200, an end of 100 and an animated value of 0.25, the height is 125.
            val height = (animation.getAnimatedValue() as Float * (startValue - endValue) + endValue).toInt()
            PlanGeneratingFragment.setViewHeight(holder.frameView, height)

            if (animation.getAnimatedFraction() == 1.0f) {
                val owner = next.host
                // The owner is checked separately, because next.host can differ from the host
                // checked above.
                if (!owner.isDetachedOrFinishing()) {
                    owner.animator?.start()
                    val stepHolder = next.holder
                    stepHolder.checkImage?.visibility = View.VISIBLE
                    stepHolder.iconImage?.visibility = View.INVISIBLE
                    // Endless spin around the view's center
                    val rotation: Animation = RotateAnimation(
                        0.0f, 360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    // One full turn per second, repeated until clearAnimation is called.
                    rotation.duration = 1000
                    rotation.repeatCount = Animation.INFINITE
                    stepHolder.checkImage?.startAnimation(rotation)
                }
            }
        }
    }
}
