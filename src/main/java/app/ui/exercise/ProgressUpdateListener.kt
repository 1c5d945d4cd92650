/*
 * Copies each animated integer into the activity's progress and redraws the text only when the
 * value changes.
 */
package app.ui.exercise

import android.animation.ValueAnimator

class ProgressUpdateListener(private val activity: ScanResultActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue
        // The cast assumes an ofInt animator, as onProgress builds.
        val duration = animatedValue as Int
        if (duration != this.activity.progress) {
            this.activity.progress = duration
            this.activity.updateProgressText()
        }
    }
}
