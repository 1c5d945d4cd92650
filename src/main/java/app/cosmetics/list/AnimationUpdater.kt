/*
 * One listener serves two animations chosen by type: for 0 the animated Float becomes the holder
 * arrow's rotation, otherwise the animated Int is pushed into a fragment's progress.
 */
package app.cosmetics.list

import android.animation.ValueAnimator
import guide.BaseScanResultFragment

/**
 * Type 0 rotates the arrow of an [ExpandableHolder]; any other type forwards the progress to a
 * [BaseScanResultFragment].
 */
class AnimationUpdater(val target: Any, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.type) {
            0 -> (target as ExpandableAdapter.ExpandableHolder).arrow.rotation =
                animation.getAnimatedValue() as Float
            else -> {
                val p = animation.getAnimatedValue() as Int
                val currentTarget = target as BaseScanResultFragment
                // Skips repeated frames, so updateProgress runs only when the value changes;
                // frames of 41 then 41 give a single update.
                if (p != currentTarget.progress) {
                    currentTarget.progress = p
                    currentTarget.updateProgress()
                }
            }
        }
    }
}
