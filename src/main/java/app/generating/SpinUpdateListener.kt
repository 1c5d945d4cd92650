/*
 * Resizes a step's dot view over a float animator. On the last frame it starts the parent step's
 * animator and shows its arrow icon spinning in place of the check icon.
 */
package app.generating

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.RotateAnimation

class SpinUpdateListener(
    private val host: GeneratingPlanFragment,
    private val startValue: Int,
    private val endValue: Int,
    private val holder: GeneratingPlanFragment.StepViews,
    private val nextStep: StepAdvancer
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Frames arriving after the host is detached or finishing change nothing.
        if (host.isDetachedOrFinishing()) return

        // Height runs from endValue at 0 to startValue at 1; halfway between 10 and 30, it is 20.
        val newHeight = (startValue - endValue) * (valueAnimator.animatedValue as Float) + endValue
        GeneratingPlanFragment.setViewHeight(holder.dotView, newHeight.toInt())
        
        if (valueAnimator.animatedFraction == 1.0f) {
            val parent = nextStep.host
            if (parent.isDetachedOrFinishing()) return
            
            parent.animator?.start()
            val parentHolder = nextStep.holder
            parentHolder.arrowIcon?.visibility = View.VISIBLE
            parentHolder.checkIcon?.visibility = View.INVISIBLE

            parentHolder.arrowIcon?.startAnimation(
                RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f).apply {
                    duration = 1000L
                    repeatCount = -1
                }
            )
        }
    }
}
