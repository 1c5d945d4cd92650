/*
 * Resizes a step's dot view over a float animator. When it finishes, it swaps the done view for a
 * loading spinner and asks the owner to process its next pending step, if any remain.
 */
package app.generating

import android.animation.ValueAnimator
import android.view.View
import face.yoga.exercise.massage.skincare.R

class ResultUpdateListener(
    private val host: GeneratingPlanFragment,
    private val startValue: Int,
    private val endValue: Int,
    private val holder: GeneratingPlanFragment.StepViews,
    private val nextStep: PhotoAnalysisHelper
) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Frames arriving after the host is detached or finishing change nothing.
        if (host.isDetachedOrFinishing()) return

        // Height runs from endValue to startValue: with start 40 and end 20, a value of 0.5 gives
        // 30.
        val newHeight = (startValue - endValue) * (valueAnimator.animatedValue as Float) + endValue
        GeneratingPlanFragment.setViewHeight(holder.dotView, newHeight.toInt())
        
        if (valueAnimator.animatedFraction == 1.0f) {
            val parentHost = nextStep.host
            if (parentHost.isDetachedOrFinishing()) return
            
            val parentHolder = nextStep.holder
            parentHolder.doneView?.visibility = View.INVISIBLE
            parentHolder.spinnerView?.visibility = View.VISIBLE
            parentHolder.spinnerView?.setBackgroundResource(R.drawable.loading_circle)
            
            val grandParentHost = nextStep.callback.owner
            // An empty queue ends the chain here.
            if (!grandParentHost.pendingSteps.isEmpty()) {
                grandParentHost.processNextStep()
            }
        }
    }
}
