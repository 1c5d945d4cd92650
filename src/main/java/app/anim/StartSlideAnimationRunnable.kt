/*
 * Starts an endlessly restarting two-second animation that slides leftView across by its own width
 * plus rightView's width. The animator is stored in the fragment's fadeAnimator. It throws if the
 * fragment has no context.
 */
package app.anim

import android.animation.ValueAnimator
import android.view.View
import app.locale.LanguageManager

class StartSlideAnimationRunnable(
    private val fragment: BasePlanFragment,
    private val leftView: View,
    private val rightView: View
) : Runnable {
    override fun run() {
        val isRtl = LanguageManager.isRtlLanguage(fragment.context!!)
        // Example with leftView 50 wide and rightView 300 wide: left-to-right runs from -50 to
        // 350, and right-to-left runs from 50 to -350.
        val xStart = if (isRtl) leftView.width.toFloat() else -leftView.width.toFloat()
        val xEnd = if (isRtl) {
            -(rightView.width.toFloat() + leftView.width.toFloat())
        } else {
            rightView.width.toFloat() + leftView.width.toFloat()
        }
        fragment.fadeAnimator = ValueAnimator.ofFloat(xStart, xEnd)
        fragment.fadeAnimator?.addUpdateListener(TranslateUpdateListener(leftView))
        fragment.fadeAnimator?.duration = 2000L
        fragment.fadeAnimator?.repeatCount = ValueAnimator.INFINITE
        fragment.fadeAnimator?.repeatMode = ValueAnimator.RESTART
        fragment.fadeAnimator?.start()
    }
}
