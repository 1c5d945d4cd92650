/*
 * Reveals the plan card when run. It snaps the card to the full real screen size and shows it,
 * then animates it over 280 ms toward the anchor view's size while the start and top margins grow
 * in, with CardResizeListener applying each frame. CameraStartTask(dialog, 5) is posted on the
 * dialog's handler 180 ms after the animation starts, so it begins before the shrink ends.
 */
package app.dialog

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DisplayUtils
import app.runner.CameraStartTask
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog
import id.HomePlanChooseBinding

class CardRevealTask(
    val holder: HomePlanChooseBinding,
    val dialog: HomePlanChooseDialog,
    val topOffset: Int
) : Runnable {
    override fun run() {
        val defaultTab = HomePlanChooseDialog.defaultTab
        val b = holder
        val card: CardView = b.cardView
        val iv: View = b.anchorView

        val c = dialog.context
        val fullW = DisplayUtils.getRealWidthPx(c)
        val fullH = DisplayUtils.getRealHeightPx(c)
        // The anchor's size is read when this runs, so the anchor must already be laid out; a zero
        // size shrinks the card to nothing.
        val anchorW = iv.width
        val anchorH = iv.height

        val lp = card.layoutParams as ConstraintLayout.LayoutParams
        lp.width = fullW
        lp.height = fullH
        lp.leftMargin = 0
        card.layoutParams = lp
        card.visibility = View.VISIBLE

        // A topOffset of 0 or less falls back to padding_24.
        val actualTopOffset = if (topOffset > 0) topOffset else c.resources.getDimensionPixelOffset(R.dimen.padding_24)
        val endTopMargin = c.resources.getDimension(2131165790) + actualTopOffset
        val endMarginStart = c.resources.getDimension(2131165953)

        val interp = PathInterpolator(0.05f, 0f, 0.16f, 1f)
        // The card starts full screen and shrinks toward the anchor view's size.
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 280L
            interpolator = interp
            addUpdateListener(
                CardResizeListener(
                    fullW, anchorW,
                    fullH, anchorH,
                    endMarginStart, endTopMargin,
                    card
                )
            )
            start()
        }

        val delay = 180L
        dialog.handler.postDelayed(CameraStartTask(dialog, 5), delay)
    }
}
