/*
 * Builds and drives a bottom-sheet dialog that asks the user about rating the app. The companion's
 * rateInquiryDialog inflates the layout and checks that each expected child view exists. It wraps
 * the views it keeps in a DialogRateInquiryBinding stored on the dialog, shrinks two spaces on
 * small phones, logs a show event and wires the cancel, rate and later buttons. The companion's
 * onNotNowClick, onRateClick and onLaterClick update logs, settings or App state and each ends by
 * dismissing the dialog, while onStart forces the sheet fully open each time it is shown.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.DisplayUtils
import app.core.FeedbackHelper
import app.core.RateAppHelper
import app.dialog.RateInquiryDismissListener
import app.dialog.RateInquiryShareListener
import app.guide.TagCache
import app.helpers.ActivityChecker
import app.log2.SettingsPrefs
import app.systembars.BottomSheetEdgeToEdge
import app.ui4.ClickHandler2
import app.views.ViewFinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.R
import id.DialogRateInquiryBinding

/**
 * Keeps the activity it was created for; the click helpers use it for logging and the rate flow,
 * and the builder uses it to decide on small-phone sizing.
 */
class RateInquiryDialog(
    val activity: Activity,
) : LifecycleBottomSheetDialog(activity) {
    /**
     * Null until rateInquiryDialog assigns it after every lookup succeeds; code that reads it
     * checks for null first.
     */
    var binding: DialogRateInquiryBinding? = null

    /**
     * Resolves to null until a layout containing bg has been set as the content view.
     */
    override val sheetContentView: View?
        get() = findViewById<View?>(R.id.bg)

    public override fun onStart() {
        super.onStart()
        // Runs on every start, so edge-to-edge handling and the reset window style are reapplied
        // whenever the dialog becomes visible again.
        BottomSheetEdgeToEdge.applyEdgeToEdge(this, findViewById<View?>(R.id.bg))
        LifecycleBottomSheetDialog.resetWindowStyle(this)
        // If the delegate or its bottom_sheet view is missing, the sheet keeps its default state
        // instead of being expanded.
        val host = delegate
        if (host != null) {
            val bottomSheet = host.findViewById<View?>(R.id.bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_THEME = 0

        /**
         * Logs the source tag with the suffix _1, for example "home" becomes "home_1". It then
         * sets a settings flag to true with change notification. It opens RateAppHelper's
         * rate-or-store flow only when the rate state is 1 and ActivityChecker.isValid returns
         * false. The dialog is dismissed whether or not the activity check passes.
         */
        @JvmStatic
        fun onNotNowClick(
            dialog: RateInquiryDialog,
            from: String,
        ) {
            val activity = dialog.activity
            if (activity != null && (!activity.isFinishing() || !activity.isDestroyed())) {
                val log = "_1"
                EventLogger.logEvent(activity, J.a_2.c("", ""), from + log)
                val appContext = AppContextHolder.getAppContext()
                SettingsPrefs.putBooleanAndNotify(appContext, J.a_2.c("", ""), true)
                if (RateAppHelper.getRateState() == 1 && !ActivityChecker.isValid(activity)) {
                    RateAppHelper.showRateOrStore(activity, -1, false)
                }
            }
            dialog.dismiss()
        }

        /**
         * Logs the source tag with the suffix _2, sets one settings flag to true and another to
         * false, and commits 0 under a third key. It then calls FeedbackHelper.openFeedback with
         * 1. As in onNotNowClick, the dismiss at the end runs in every case.
         */
        @JvmStatic
        fun onRateClick(
            dialog: RateInquiryDialog,
            from: String,
        ) {
            val activity = dialog.activity
            if (activity != null && (!activity.isFinishing() || !activity.isDestroyed())) {
                val log = "_2"
                EventLogger.logEvent(activity, J.a_2.c("", ""), from + log)
                val appContext = AppContextHolder.getAppContext()
                SettingsPrefs.putBooleanAndNotify(appContext, J.a_2.c("", ""), true)
                SettingsPrefs.putBooleanAndNotify(appContext, J.a_2.c("", ""), false)
                SettingsPrefs.putIntAndCommit(appContext, 0, J.a_2.c("", ""))
                FeedbackHelper.openFeedback(activity, 1)
            }
            dialog.dismiss()
        }

        /**
         * Unlike the other two handlers, it neither logs nor writes settings; it only publishes
         * true to App.networkReady before dismissing.
         */
        fun onLaterClick(dialog: RateInquiryDialog) {
            App.networkReady.setValue(true)
            dialog.dismiss()
        }

        /**
         * Resolves the source tag through TagCache, then inflates the layout without attaching it
         * to a parent. The nested lookups run in a fixed order, and each one first records its id
         * in missingId, so a failed lookup falls through to the throw naming that id. For example,
         * if tv_rate_intro is absent, missingId holds R.id.tv_rate_intro when the exception is
         * built. Some views, such as bg, main_container, iv_rate and tv_title, are only checked
         * for existence and are not kept.
         */
        fun rateInquiryDialog(context: Activity): RateInquiryDialog {
            val dialog = RateInquiryDialog(context)
            val from = TagCache.resolve(J.a_2.c("", ""), J.a_2.c("", ""))
            val view = dialog.getLayoutInflater().inflate(R.layout.dialog_rate_inquiry, null, false)
            // Id of the view currently looked up, reported if it is missing
            var missingId = R.id.bg
            val bg = ViewFinder.findViewInChildren(view, R.id.bg) as ConstraintLayout?
            if (bg != null) {
                missingId = R.id.content_layout
                val contentLayoutCheck = ViewFinder.findViewInChildren(view, R.id.content_layout) as Space?
                if (contentLayoutCheck != null) {
                    missingId = R.id.content_space
                    // The content space for the binding comes from content_space; the
                    // content_layout view above is only checked for existence.
                    val contentLayout = ViewFinder.findViewInChildren(view, R.id.content_space) as Space?
                    if (contentLayout != null) {
                        missingId = R.id.main_container
                        val mainContainer = ViewFinder.findViewInChildren(view, R.id.main_container) as ConstraintLayout?
                        if (mainContainer != null) {
                            missingId = R.id.btn_cancel
                            val btnCancel = ViewFinder.findViewInChildren(view, R.id.btn_cancel) as ImageView?
                            if (btnCancel != null) {
                                missingId = R.id.iv_rate
                                val ivRate = ViewFinder.findViewInChildren(view, R.id.iv_rate) as ImageView?
                                if (ivRate != null) {
                                    // The inflated root must be a LinearLayout, because a
                                    // different root type makes this cast throw ClassCastException
                                    // instead of reaching the missing-id exception.
                                    val rootView = view as LinearLayout
                                    missingId = R.id.space1
                                    val space1 = ViewFinder.findViewInChildren(view, R.id.space1) as Space?
                                    if (space1 != null) {
                                        missingId = R.id.space2
                                        val space = ViewFinder.findViewInChildren(view, R.id.space2) as Space?
                                        if (space != null) {
                                            missingId = R.id.tv_rate_intro
                                            val tvRateIntro = ViewFinder.findViewInChildren(view, R.id.tv_rate_intro) as AppCompatTextView?
                                            if (tvRateIntro != null) {
                                                missingId = R.id.btn_rate2
                                                val btnNotNow = ViewFinder.findViewInChildren(view, R.id.btn_rate2) as TextView?
                                                if (btnNotNow != null) {
                                                    missingId = R.id.btn_later
                                                    val btnLater = ViewFinder.findViewInChildren(view, R.id.btn_later) as TextView?
                                                    if (btnLater != null) {
                                                        missingId = R.id.tv_title
                                                        val tvTitle = ViewFinder.findViewInChildren(view, R.id.tv_title) as AppCompatTextView?
                                                        if (tvTitle != null) {
                                                            // The binding keeps only the content space, cancel
                                                            // icon, root, second space and the two text buttons.
                                                            // Later code reads them back through the binding's
                                                            // fields rather than looking them up again.
                                                            dialog.binding =
                                                                DialogRateInquiryBinding(
                                                                    contentLayout,
                                                                    btnCancel,
                                                                    rootView,
                                                                    space,
                                                                    btnNotNow,
                                                                    btnLater,
                                                                )
                                                            if (rootView != null) {
                                                                // The root becomes the content view before the size
                                                                // changes below, so the adjusted layout params
                                                                // belong to views already placed in the dialog.
                                                                dialog.setContentView(rootView)
                                                                val host = dialog.activity
                                                                if (host != null && !host.isDestroyed() && !host.isFinishing()) {
                                                                    // On small phones the header space is set to the
                                                                    // dp_240 dimension and the content space to dp_60,
                                                                    // both read as pixel offsets. Both casts to
                                                                    // ConstraintLayout.LayoutParams require these views
                                                                    // to sit directly inside a ConstraintLayout.
                                                                    if (DisplayUtils.isSmallPhone(host)) {
                                                                        val viewBinding = dialog.binding
                                                                        if (viewBinding != null) {
                                                                            val headerSpace = viewBinding.headerSpace
                                                                            val layoutParams =
                                                                                headerSpace.getLayoutParams() as ConstraintLayout.LayoutParams
                                                                            layoutParams.height = host.getResources().getDimensionPixelOffset(R.dimen.dp_240)
                                                                            headerSpace.setLayoutParams(layoutParams)
                                                                            val contentLayout2 = viewBinding.contentLayout
                                                                            val layoutParams2 = contentLayout2.getLayoutParams() as ConstraintLayout.LayoutParams
                                                                            layoutParams2.height = host.getResources().getDimensionPixelOffset(R.dimen.dp_60)
                                                                            contentLayout2.setLayoutParams(layoutParams2)
                                                                        }
                                                                    }
                                                                }

                                                                // Logs the show event once for each dialog built,
                                                                // with a null value.
                                                                EventLogger.logEvent(dialog.getContext(), J.a_2.c("", ""), null)
                                                                val viewBinding2 = dialog.binding
                                                                if (viewBinding2 != null) {
                                                                    // Cancel gets a generic handler with code 2. The
                                                                    // rate and later buttons get listeners built with
                                                                    // the dialog and the resolved source tag.
                                                                    val listener2 = ClickHandler2(dialog, 2)
                                                                    viewBinding2.btnCancel.setOnClickListener(listener2)
                                                                    val listener =
                                                                        RateInquiryShareListener(dialog, from)
                                                                    viewBinding2.btnRate2.setOnClickListener(listener)
                                                                    val listener3 =
                                                                        RateInquiryDismissListener(dialog, from)
                                                                    viewBinding2.btnLater.setOnClickListener(listener3)
                                                                }
                                                            }

                                                            // Returned only when every lookup above succeeded.
                                                            return dialog
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup failed. getResourceName turns the recorded id into its
            // full resource name, which is appended to the exception message.
            val resourceName = view.getResources().getResourceName(missingId)
            throw NullPointerException(J.a_2.c("", "") + resourceName)
        }
    }

    object Factory {
        @JvmStatic
        fun create(context: Activity): RateInquiryDialog = rateInquiryDialog(context)
    }
}
