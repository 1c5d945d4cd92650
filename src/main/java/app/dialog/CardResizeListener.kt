/*
 * Drives a CardView's size and margins from a ValueAnimator. On each frame it reads the animated
 * fraction and writes the interpolated width, height, start margin and top margin back into the
 * card's ConstraintLayout params.
 */
package app.dialog

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog

class CardResizeListener(
    val fromWidth: Int,
    val toWidth: Int,
    val fromHeight: Int,
    val toHeight: Int,
    val endMarginStart: Float,
    val endTopMargin: Float,
    val card: CardView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val dt = HomePlanChooseDialog.defaultTab
        // The animator must emit Float values. For example, fromWidth 1080, toWidth 300 and
        // fraction 0.5 give (300 - 1080) * 0.5 + 1080 = 690.
        val fraction = animation.animatedValue as Float
        // Size interpolates between the two extents; margins grow from zero.
        val width = (toWidth - fromWidth) * fraction + fromWidth
        val height = (toHeight - fromHeight) * fraction + fromHeight
        val startMargin = endMarginStart * fraction
        val marginTop = endTopMargin * fraction
        val lp = card.layoutParams as ConstraintLayout.LayoutParams
        lp.width = width.toInt()
        lp.height = height.toInt()
        lp.marginStart = startMargin.toInt()
        lp.topMargin = marginTop.toInt()
        card.layoutParams = lp
    }
}
