/*
 * Reworks the tip screen's layout by comparing the root layout's width with parentWidth. A root
 * narrower than half that width shrinks the overlay, hides the goods view and clears flagOn, which
 * also steers the last part of the method. When the US locale check and flagOn both hold, goods
 * visibility follows the current step, the goods layout receives its step data, and a resize pass
 * is posted. Otherwise the root and description layout params are reset and the root is shown.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.DisplayUtils
import app.goods.RegionHelper
import face.yoga.exercise.massage.skincare.activity.TipActivity

class TipLayoutUpdater(
    private val activity: TipActivity,
    private val parentWidth: Int
) : Runnable {

    override fun run() {
        val tip = activity
        // With parentWidth 1080 the threshold is 540, so a root 500 px wide takes the narrow
        // branch.
        if (tip.rootLayout!!.width < parentWidth / 2) {
            // Narrow layout: resize the overlay and hide the goods view
            val overlay: View? = tip.overlayView
            val lp = overlay?.getLayoutParams() as ViewGroup.MarginLayoutParams
            lp.height = tip.getResources().getDimensionPixelSize(2131165760)
            tip.overlayView?.setLayoutParams(lp)
            tip.goodsView?.setVisibility(View.GONE)
            // Clearing flagOn here means the final block below always takes the reset path in this
            // run.
            tip.flagOn = false
        } else if (!RegionHelper.isUsLocale() || !tip.flagOn) {
            // Goods disabled — hide goods
            tip.goodsView?.setVisibility(View.GONE)
        } else {
            val goodsView = tip.goodsView
            if (goodsView != null) {
                val step = tip.step
                // Step 0 and steps past 3 hide the goods. Steps 1 to 3 show them only when the
                // matching readyStep2 to readyStep4 data exists; for example, step 2 needs
                // readyStep3.
                val visibility = if (step == 0) {
                    View.GONE
                } else {
                    when (step) {
                        1 -> if (tip.readyStep2 != null) View.VISIBLE else View.GONE
                        2 -> if (tip.readyStep3 != null) View.VISIBLE else View.GONE
                        3 -> if (tip.readyStep4 != null) View.VISIBLE else View.GONE
                        else -> View.GONE
                    }
                }
                goodsView.setVisibility(visibility)
            }

            // Set data on the layout widget
            val layout = tip.goodsLayout
            if (layout != null) {
                val step2 = tip.readyStep2
                val step3 = tip.readyStep3
                val step4 = tip.readyStep4
                val step = tip.step
                val includeExtra = tip.isAlternate

                layout.step2Goods = step2
                layout.step3Goods = step3
                layout.step4Goods = step4
                // stepType is offset by 2 from step, so step 1 becomes 2.
                layout.stepType = step + 2
                layout.hostActivity = tip
                layout.includeExtra = includeExtra

                // The list is loaded only when the recycler exists; otherwise the fields set above
                // are stored without a reload.
                if (layout.goodsRecycler != null) {
                    layout.loadGoodsList()
                }
            }

            // If already shown, schedule a delayed collapse
            if (tip.goodsShown && tip.goodsLayout != null) {
                val layout2 = tip.rootLayout
                if (layout2 != null) {
                    layout2.postDelayed(DelayedActionRunnable4(tip, 0), 50L)
                }
            }
        }

        // Post another layout-size updater
        if (RegionHelper.isUsLocale() && tip.flagOn) {
            val realWidth = DisplayUtils.getRealWidthPx(tip)
            val margin = 2 * tip.getResources().getDimensionPixelSize(2131165861)
            // The target width is the real screen width minus twice a margin dimension. A 1080 px
            // screen with a 24 px margin gives 1032, which is handed to TipLayoutAdjuster through
            // the root's message queue.
            val targetWidth = realWidth - margin
            val root = tip.rootLayout
            if (root != null) {
                root.post(TipLayoutAdjuster(tip, targetWidth))
            }
        } else {
            // Reset to full layout
            val rootLp = tip.rootLayout?.getLayoutParams() as? ConstraintLayout.LayoutParams
            // Screens with a ratio below 1.5 give the root a vertical weight of 700, and all
            // others set -1. Both cases apply the same negative top margin to the description.
            if (DisplayUtils.isScreenRatioBelow1Point5(tip)) {
                rootLp?.verticalWeight = 700.0f
                val descLp = tip.descriptionText?.getLayoutParams() as ConstraintLayout.LayoutParams?
                descLp?.topMargin = -tip.getResources().getDimensionPixelSize(2131165735)
                tip.descriptionText?.setLayoutParams(descLp)
            } else {
                rootLp?.verticalWeight = -1.0f
                val descLp = tip.descriptionText?.getLayoutParams() as ConstraintLayout.LayoutParams?
                descLp?.topMargin = -tip.getResources().getDimensionPixelSize(2131165735)
                tip.descriptionText?.setLayoutParams(descLp)
            }
            tip.rootLayout?.setLayoutParams(rootLp)

            val overlayLp = tip.overlayView?.getLayoutParams() as? ConstraintLayout.LayoutParams
            // A height of 0 with a vertical weight of 320 lets ConstraintLayout size the overlay
            // by weight when it sits in a weighted chain.
            overlayLp?.height = 0
            overlayLp?.verticalWeight = 320.0f
            tip.overlayView?.setLayoutParams(overlayLp)

            // Within this method, the root is made visible only on this reset path.
            tip.rootLayout?.setVisibility(View.VISIBLE)
        }
    }
}
