/*
 * Shows a non-cancelable full-screen dialog during a cosmetic scan, with a looping Lottie
 * animation and views for an error state. newInstance sets the layout, stores each looked-up view
 * in a public field, wires four click listeners that receive the dialog, and starts the animation.
 * onStart configures the window, and onStop clears the animation. The fields are public so that
 * holders of the dialog, such as those listeners, can reach the views.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import face.yoga.exercise.massage.skincare.R

class ScanCosmeticDialog(
    private val activity: Activity,
) : LifecycleDialog(activity, R.style.CommonAppFullDialog) {
    /**
     * View references filled by newInstance; each stays null if the layout lacks its id or the
     * dialog was constructed directly.
     */
    var rootView: View? = null
    var panelView: View? = null
    var animationView: LottieAnimationView? = null
    var titleView: View? = null
    var iconView: ImageView? = null
    var subtitleView: TextView? = null
    var secondaryButton: TextView? = null
    var closeIcon: ImageView? = null
    var actionButton: TextView? = null
    var footerView: View? = null
    var error: View? = null
    var exception: Exception? = null
    /**
     * The backgrounds view is used as the content view that LifecycleDialog works with.
     */
    override fun getContentView(): View? = findViewById<View?>(R.id.backgrounds)

    public override fun onStart() {
        super.onStart()
        LifecycleDialog.configureWindow(this)
    }

    /**
     * Clears the animation when the dialog stops; the animation is started only in newInstance.
     */
    public override fun onStop() {
        super.onStop()
        val animationView: LottieAnimationView? = this.animationView
        if (animationView != null) {
            animationView!!.clearAnimation()
        }
    }

    companion object {
        fun newInstance(activity: Activity): ScanCosmeticDialog {
            val dialog = ScanCosmeticDialog(activity)
            // Back presses and outside touches do not close the dialog.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_cosmetic_scanning)
            dialog.rootView = dialog.findViewById<View?>(R.id.backgrounds)
            dialog.panelView = dialog.findViewById<View?>(R.id.middle_panel_layouts)
            dialog.titleView = dialog.findViewById<View?>(R.id.error_close_layout)
            dialog.iconView = dialog.findViewById<ImageView?>(R.id.error_image)
            dialog.subtitleView = dialog.findViewById<TextView?>(R.id.error_text)
            dialog.animationView = dialog.findViewById<LottieAnimationView?>(R.id.middle_panel_images)
            dialog.secondaryButton = dialog.findViewById<TextView?>(R.id.btn_action)
            dialog.closeIcon = dialog.findViewById<ImageView?>(R.id.btn_cancel)
            dialog.actionButton = dialog.findViewById<TextView?>(R.id.retry_button)
            dialog.footerView = dialog.findViewById<View?>(R.id.line_layout)
            dialog.error = dialog.findViewById<View?>(R.id.error_view)
            // The field names and ids differ: secondaryButton is btn_action and gets the cancel
            // listener, closeIcon is btn_cancel and gets a confirm listener, and actionButton is
            // retry_button.
            if (dialog.secondaryButton != null) {
                dialog.secondaryButton!!.setOnClickListener(ScanCosmeticCancelListener(dialog))
            }

            if (dialog.closeIcon != null) {
                dialog.closeIcon!!.setOnClickListener(ScanCosmeticConfirmListener(dialog))
            }

            if (dialog.actionButton != null) {
                dialog.actionButton!!.setOnClickListener(ScanCosmeticConfirmClickListener(dialog))
            }

            if (dialog.error != null) {
                dialog.error!!.setOnClickListener(ScanCosmeticErrorClickListener(dialog))
            }

            // Starts only when the view exists and is not already animating. A repeat count of -1
            // makes the animation loop until it is cleared.
            if (dialog.animationView == null || !dialog.animationView!!.isAnimating()) {
                if (dialog.animationView != null) {
                    dialog.animationView!!.setAnimation(J.a_2.c("", ""))
                    dialog.animationView!!.setRepeatCount(-1)
                    dialog.animationView!!.playAnimation()
                }
            }

            return dialog
        }
    }
}
