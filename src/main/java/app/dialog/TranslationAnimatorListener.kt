/*
 * Moves the CoachDialog close icon sideways on each ValueAnimator frame. The animator must produce
 * Float values or the cast throws, and a null closeIcon skips the update.
 */
package app.dialog

import android.animation.ValueAnimator
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/**
 * 轻量动画监听器：监听 ValueAnimator 的动画更新回调。
 *
 * 每次 animator 更新（AnimatorUpdateListener），就用当前动画值设置 `CoachDialog.closeIcon` 的 translationX。
 */
class TranslationAnimatorListener(private val dialog: CoachDialog) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offset = animation.getAnimatedValue() as Float
        dialog.closeIcon?.translationX = offset
    }
}
