/*
 * Animates a finished step's frame height each frame, from endValue at 0 to startValue at 1. On
 * the final frame it hides the step's content, shows its footer on a black rounded background, and
 * asks the owning fragment for the next queued step.
 */
package app.generating

import android.animation.ValueAnimator
import android.view.View
import face.yoga.exercise.massage.skincare.R

/**
 * Class: Progress finish listener for completion transitions.
 * Method: onAnimationUpdate - animates the view height and transitions to footer
 */
class ProgressFinishListener(
    private val host: PlanGeneratingFragment,
    private val startValue: Int,
    private val endValue: Int,
    private val holder: PlanGeneratingFragment.StepViewHolder,
    private val next: ProgressCompleteStep
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (host.isDetachedOrFinishing()) return

        // With a start of 300, an end of 200 and an animated value of 0.5, the height is 250.
        val height = (startValue - endValue) * (animation.animatedValue as Float) + endValue
        PlanGeneratingFragment.setViewHeight(holder.frameView, height.toInt())

        if (animation.animatedFraction == 1.0f && !next.host.isDetachedOrFinishing()) {
            next.holder.contentView?.visibility = View.INVISIBLE
            next.holder.footerView?.visibility = View.VISIBLE
            next.holder.footerView?.setBackgroundResource(R.drawable.shape_rectangle_black_16dp)
            val owner = next.tracker.host as PlanGeneratingFragment
            // The next step is processed only when the queue is non-empty; otherwise the chain of
            // step animations ends here.
            if (owner.stepQueue.isNotEmpty()) {
                owner.processNextStep()
            }
        }
    }
}
