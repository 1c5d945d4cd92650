/*
 * Shows a full-screen dialog whose close, primary and secondary buttons all just close it, built
 * through the companion's create factory. create inflates the layout, stores its views in the
 * nullable fields, tightens some margins on qualifying screens and posts an inset check. Closing
 * is deferred: dismiss posts dismissNow onto the root view's queue, and dismissNow runs the base
 * dismiss. onStart applies setupWindow and onStop cancels any running root-view animation, so
 * instances must come from create, because with rootView still null dismiss does nothing.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.R
import app.setup.ContextPreparer as ActivityFrameHelper
import app.setup.AppInitializer as WindowInsetsHelper
import app.locale.LanguageManager
import app.core.DisplayUtils
import app.core.LayoutUtils

class CoachUpgradeDialog(ctx: Activity) : LifecycleDialog(ctx, R.style.FullScreenDialog) {
    /**
     * Kept as an Activity so create can check that it is neither destroyed nor finishing before
     * reading its resources.
     */
    val activity: Activity = ctx
    var rootView: View? = null
    var closeButton: View? = null
    var primaryButton: TextView? = null
    var secondaryButton: TextView? = null
    var illustration: ImageView? = null
    var titleText: TextView? = null
    var bodyText: TextView? = null
    var divider: View? = null
    var bottomSpacer: View? = null

    /**
     * Returns the root view looked up by id on each call, not the cached rootView field.
     */
    override fun getContentView(): View? = findViewById<View>(R.id.root_view)

    /**
     * Defers the real dismissal to the root view's message queue so it runs after the current
     * click or frame; with rootView unset the call is silently dropped.
     */
    override fun dismiss() {
        val root = rootView
        if (root != null) {
            root.post { dismissNow() }
        }
    }

    /**
     * Closes immediately, skipping the post in dismiss; it is the only route in this class to the
     * base dismiss.
     */
    fun dismissNow() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    /**
     * Cancels the root view's animator so an animation still running when the dialog stops does
     * not keep updating a hidden view.
     */
    override fun onStop() {
        super.onStop()
        val root = rootView
        if (root != null) {
            val target = root.animate()
            if (target != null) {
                target.cancel()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * The call order matters: setContentView must run before any findViewById, and the fields
         * must be filled before the buttons are wired, because dismiss depends on rootView.
         */
        fun create(context: Activity): CoachUpgradeDialog {
            val dialog = CoachUpgradeDialog(context)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_coach_upgrade)

            val dCtx = dialog.context
            // Both helpers receive the dialog's own context rather than the activity passed in.
            WindowInsetsHelper.initialize(dCtx)
            ActivityFrameHelper.prepare(dCtx)

            dialog.rootView = dialog.findViewById(R.id.root_view)
            dialog.closeButton = dialog.findViewById(R.id.btn_close)
            dialog.secondaryButton = dialog.findViewById(R.id.btn_clear)
            dialog.primaryButton = dialog.findViewById(R.id.btn_learn)
            dialog.titleText = dialog.findViewById(R.id.tv_title)
            dialog.bodyText = dialog.findViewById(R.id.tv_body)
            dialog.illustration = dialog.findViewById(R.id.ic_intro)
            dialog.divider = dialog.findViewById(R.id.content_bottom_divider)
            dialog.bottomSpacer = dialog.findViewById(R.id.v_bottom_spacer)

            val languageState = LanguageManager.languageState
            LayoutUtils.flipViewForRtl(dialog.illustration)

            // The condition holds for a large screen or a screen ratio of 1.2 or less; a ratio of
            // 1.2 qualifies, while 1.25 on a screen that is not large keeps the layout's margins.
            val ctxCheck = dialog.activity
            // Compact spacing on large screens and on screens with a low aspect ratio
            if (ctxCheck != null && !ctxCheck.isDestroyed && !ctxCheck.isFinishing &&
                (DisplayUtils.isLargeScreen(ctxCheck) || DisplayUtils.getScreenRatio(ctxCheck) <= 1.2f)
            ) {
                val sideSpace = ctxCheck.resources.getDimensionPixelOffset(R.dimen.common_padding_16)
                val bottomSpace = ctxCheck.resources.getDimensionPixelOffset(R.dimen.common_padding_16)

                dialog.bodyText?.let { view ->
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = sideSpace
                    lp.setMarginEnd(bottomSpace)
                    // Assigning the parameters back makes the view request a new layout with the
                    // changed margins.
                    view.layoutParams = lp
                }

                dialog.titleText?.let { view ->
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = sideSpace
                    lp.setMarginStart(bottomSpace)
                    view.layoutParams = lp
                }

                val iconMargin = ctxCheck.resources.getDimensionPixelOffset(R.dimen.common_padding_8)
                dialog.illustration?.let { view ->
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = iconMargin
                    view.layoutParams = lp
                }

                val dividerHeight = ctxCheck.resources.getDimensionPixelOffset(R.dimen.common_padding_24)
                dialog.divider?.let { view ->
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams
                    lp.height = dividerHeight
                    view.layoutParams = lp
                }

                val footerBottomSpace = ctxCheck.resources.getDimensionPixelOffset(R.dimen.common_padding_16)
                dialog.bottomSpacer?.let { view ->
                    val lp = view.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomMargin = footerBottomSpace
                    view.layoutParams = lp
                }
            }

            // All three buttons close the dialog through the deferred dismiss path.
            dialog.closeButton?.setOnClickListener { dialog.dismiss() }
            dialog.primaryButton?.setOnClickListener { dialog.dismiss() }
            dialog.secondaryButton?.setOnClickListener { dialog.dismiss() }

            // Posted so the inset check runs on a later turn of the UI thread, after the content
            // has been attached.
            dialog.rootView?.post { dialog.validateWindowInsets() }
            return dialog
        }
    }
}
