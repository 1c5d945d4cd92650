/*
 * Runs one UI step chosen by kind: it advances an ActionHost, opens promotions, steps a ripple
 * view, shrinks dialog button text, slides a dialog away, rechecks an installed package, or
 * scrolls a premium screen. Each kind returns after its own branch. Any kind above 5 falls through
 * to the PremiumFragment scroll.
 */
package app.runnables

import app.calendar.PromotionViewHolder
import app.core.DisplayUtils
import app.core.TextMeasureUtils
import app.dialog.NeedDialogHideAnimListener
import app.log2.SettingsPrefs
import premium.PremiumFragment
import app.strings.NetUtils
import app.text.TextFitter
import com.google.android.ui.TTSNotFoundActivity
import face.yoga.exercise.massage.skincare.dialog.ConfirmSkipDialog3
import face.yoga.exercise.massage.skincare.dialog.NeedDialog
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView

class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            val host = this.target as ActionHost
            // pendingRequest is cleared before processNext runs, unlike DeferredAction kind 0,
            // which calls processNext without clearing it.
            host.pendingRequest = null
            host.processNext()
            return
        }
        if(kind == 1){
            val holder = this.target as PromotionViewHolder
            val key = NetUtils.decode("", "")
            val context = holder.context
            // The flag defaults to true, so while it is unset, promotions open with 24 and false
            // is then written. After that, runs use 27 and leave the flag unchanged.
            var enabled = SettingsPrefs.getBooleanPref(context, key, true)
            holder.openPromotions(if (enabled) 24 else 27, enabled)
            if (enabled) {
                val s1 = NetUtils.decode("", "")
                SettingsPrefs.putBooleanAndNotify(context, s1, false)
            }

            return
        }
        if(kind == 2){
            val rs = this.target as face.yoga.exercise.massage.skincare.views.RippleStepper
            rs.advance()
            return
        }

        if(kind == 3){
            val confirmDialog = this.target as ConfirmSkipDialog3
            if(confirmDialog.contentView == null) return
            val btn_confirm = confirmDialog.confirmButton
            val btn_skip = confirmDialog.skipButton
            if(btn_confirm == null || btn_skip == null) return

            // Both buttons end up the same size. Each is fitted from the wider of the two text
            // widths into the skip button's width less a dimension, and the smaller fit is kept.
            // For example, widths 120 and 150 use 150 for both, and fits of 14 and 12 give 12.
            val measureW1 = TextMeasureUtils.measureTextWidth(btn_confirm)
            val measureW2 = TextMeasureUtils.measureTextWidth(btn_skip)
            val maxW = Math.max(measureW1, measureW2)

            val width = btn_skip.width - confirmDialog.context.resources.getDimension(2131165771)
            val targetSize = TextFitter.fitTextSize(btn_confirm, maxW, width)
            val skipSize = TextFitter.fitTextSize(btn_skip, maxW, width)

            val resultSize = Math.min(targetSize, skipSize)

            // The fitted size is applied only when it is below a second dimension resource.
            // Otherwise both buttons keep their current size.
            if (resultSize < confirmDialog.context.resources.getDimension(2131167272)) {
                TextMeasureUtils.setAdaptiveTextSize(btn_confirm, resultSize)
                TextMeasureUtils.setAdaptiveTextSize(btn_skip, resultSize)
            }
            return
        }

        if(kind == 4){
            val dialog = this.target as NeedDialog

            try {
                val dismiss = dialog.dismissView
                if (dismiss != null) {
                    // The view slides down by the screen height over 300 ms, with a listener that
                    // holds the dialog. Any exception while setting up the animation is printed
                    // and ignored.
                    dismiss.animate().translationY(DisplayUtils.getScreenHeightPx(dialog.context).toFloat())
                        .setListener(NeedDialogHideAnimListener(dialog))
                        .setDuration(300L).start()
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            return
        }
        if(kind == 5){

            val activity = this.target as TTSNotFoundActivity

            try {
                // Any exception from the install check is printed and swallowed.
                activity.packageMonitor.checkInstalled()
                return
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }

        // While the fragment is not gone, the scroll view l scrolls down by the root view's height
        // over 250 ms.
        if (!(this.target as PremiumFragment).isFragmentGone()) {
            val binding = this.target.binding!!
            val scrollView = binding.l
            val height = binding.root.height
            scrollView.smoothScrollTo(0, height, 250)
        }
    }
}
