/*
 * Builds the first guide screen and manages its single GuideDialog. onCreate reads the
 * action-button settings and step from arguments, and whether the dialog was showing from saved
 * state. onViewReady binds the views, styles the body and footer with font spans, sizes the text
 * for the device and locale, re-shows a pending dialog and posts a delayed task on the main
 * handler. The action button hands off to GuideNextClickListener, which reads step.
 * onSaveInstanceState records whether the dialog is showing, and onDestroy dismisses it and clears
 * the handler's queue.
 */
package app.guide3

import app.core.EventLogger
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapters.TaskRunnable
import app.core.DisplayUtils
import app.dialog.GuideDialog
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import app.systembars.FragmentInsetsHelper
import app.format.StringFormatter
import app.spans.ColorRangeParser
import widget.CustomTypefaceSpan
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity

class WelcomeFragment : BaseGuideFragment() {

    /**
     * Controls the action button's visibility; it is restored from saved state ahead of arguments.
     */
    var showAction = false
    var actionText: String? = null
    /**
     * One-based step from arguments, default 1. It decides which event onResume logs and is passed
     * on to the scan screen.
     */
    var step = 1
    /**
     * True only when the dialog was showing at the last save; onViewReady consumes it once.
     */
    var pendingDialog = false
    /**
     * Main-looper handler for the delayed task posted in onViewReady; onDestroy removes all of its
     * messages.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    var actionButton: TextView? = null
    var subtitleText: TextView? = null
    var bodyText: TextView? = null
    var footerText: TextView? = null
    var spacer: View? = null
    /**
     * Kept so that onSaveInstanceState can check isShowing and onDestroy can dismiss it.
     */
    var dialog: GuideDialog? = null

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            NetUtils.decode("", "")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_guide_welcome

    override fun onViewReady() {
        super.onViewReady()

        FragmentInsetsHelper.applyFragmentInsets(this)

        actionButton = (findView(R.id.guide_action_btn) as TextView?)
        subtitleText = (findView(R.id.text_guide_subtitle) as TextView?)
        bodyText = (findView(R.id.text_guide_body) as TextView?)
        spacer = (findView(R.id.view_spacer) as View?)
        footerText = (findView(R.id.text_guide_footer) as TextView?)

        val bodyRaw = getString(R.string.guide_body)
        val highlight = StringFormatter.format("", "", bodyRaw, "", "")
        // The bold range starts where the highlight text first appears in the raw body and ends
        // three characters before the last occurrence of the marker.
        val start = bodyRaw.indexOf(highlight)
        val end = bodyRaw.lastIndexOf(NetUtils.decode("", "")) - 3

        if (start != -1 && end != -1) {
            val sanitized = bodyRaw
                .replace(NetUtils.decode("", ""), "")
                .replace(NetUtils.decode("", ""), "")
            val spannable = SpannableString(sanitized)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            bodyText?.text = spannable
        }

        if (showAction) {
            actionButton?.visibility = View.VISIBLE
            actionButton?.isEnabled = true
            // The label is replaced only when actionText is non-empty; otherwise the layout's own
            // label stays.
            if (!TextUtils.isEmpty(actionText)) {
                actionButton?.text = actionText
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space.
            actionButton?.visibility = View.INVISIBLE
            actionButton?.isEnabled = false
        }

        actionButton?.setOnClickListener(GuideNextClickListener(this))

        val ctx = context
        if (ctx != null) {
            val subtitleSize = ctx.resources.getDimension(R.dimen.text_size_guide_subtitle_435)
            val bodySize = ctx.resources.getDimension(R.dimen.text_size_guide_body_332)
            // Shrinking applies on a 720x1208 device, on a small phone, or when the current locale
            // has one particular language.
            val shouldShrink = DisplayUtils.isDevice720x1208(ctx) ||
                DisplayUtils.isSmallPhone(ctx) ||
                LanguageManager.currentLocale.language == NetUtils.decode("", "")
            if (shouldShrink) {
                // When shrinking, each text takes a different dimension resource. The 720x1208
                // case also reweights the spacer and, for the checked language, switches to yet
                // other dimensions.
                var newSubtitleSize = ctx.resources.getDimension(R.dimen.text_size_guide_body_332)
                var newBodySize = ctx.resources.getDimension(R.dimen.text_size_guide_hint_313)
                if (DisplayUtils.isDevice720x1208(ctx)) {
                    spacer?.let {
                        val params = it.layoutParams as ConstraintLayout.LayoutParams
                        params.verticalWeight = 52f
                        it.layoutParams = params
                    }
                    if (LanguageManager.currentLocale.language == NetUtils.decode("", "")) {
                        newSubtitleSize = ctx.resources.getDimension(R.dimen.text_size_guide_hint_313)
                        newBodySize = ctx.resources.getDimension(R.dimen.text_size_guide_footer_306)
                    }
                }
                // getDimension already returns pixels, so the size is set in PX to avoid scaling
                // it a second time.
                subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSubtitleSize)
                bodyText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newBodySize)
            } else {
                subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize)
                bodyText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodySize)
            }
        }

        // pendingDialog comes from the isShowing value saved in onSaveInstanceState, so a dialog
        // that was open at recreation is shown again.
        if (pendingDialog) {
            context?.let { ctx ->
                if (ctx is Activity) {
                    // Showing a dialog on a destroyed or finishing activity can throw, so the
                    // dialog is skipped in that case.
                    if (ctx.isDestroyed || ctx.isFinishing) return@let
                }
                val d = GuideDialog.create(
                    ctx,
                    1,
                    GuideDialogCallback(this)
                )
                dialog = d
                d.show()
                if (activity is GuideActivity) {
                    (activity as GuideActivity).skipIntro = true
                }
            }
            // Cleared even when the dialog was skipped, so it is tried only once per view
            // creation.
            pendingDialog = false
        }

        if (activity is GuideActivity) {
            val act = activity as GuideActivity
            // Runs TaskRunnable on the main thread after 300 ms; onDestroy removes it if it is
            // still pending.
            mainHandler.postDelayed(TaskRunnable(this, 7), 300)
        }

        val footerRaw = getString(R.string.guide_footer)
        // When parse returns null, the footer is shown without the font span; otherwise entries 0
        // and 1 give the span's start and end.
        val footerRanges = ColorRangeParser.parse(footerRaw)
        val footerSanitized = footerRaw
            .replace(NetUtils.decode("", ""), "")
            .replace(NetUtils.decode("", ""), "")
        val footerSpannable = SpannableString(footerSanitized)
        if (footerRanges != null) {
            val modern = androidx.core.content.res.ResourcesCompat.getFont(context!!, R.font.modernformat)
            // A range outside the sanitized text makes setSpan throw; the exception is ignored and
            // the text is shown unstyled.
            try {
                footerSpannable.setSpan(
                    CustomTypefaceSpan(modern),
                    footerRanges[0], footerRanges[1],
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (_: Exception) {
            }
        }
        footerText?.text = footerSpannable

        // Repeats the footer steps for the body with the medium font, and its result is what
        // bodyText shows once onViewReady ends.
        val bodyRawForSpan = getString(R.string.guide_body)
        val bodyRanges = ColorRangeParser.parse(bodyRawForSpan)
        val bodySanitized = bodyRawForSpan
            .replace(NetUtils.decode("", ""), "")
            .replace(NetUtils.decode("", ""), "")
        val bodySpannable = SpannableString(bodySanitized)
        if (bodyRanges != null) {
            val medium = androidx.core.content.res.ResourcesCompat.getFont(context!!, R.font.mediumformat)
            try {
                bodySpannable.setSpan(
                    CustomTypefaceSpan(medium),
                    bodyRanges[0], bodyRanges[1],
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (_: Exception) {
            }
        }
        bodyText?.text = bodySpannable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence for showAction, while actionText and step always come from
        // arguments, which the fragment keeps across recreation.
        showAction = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(NetUtils.decode("", ""))
        } else {
            arguments?.getBoolean(NetUtils.decode("", ""), false) == true
        }
        actionText = arguments?.getString(NetUtils.decode("", ""), "")
        step = arguments?.getInt(NetUtils.decode("", ""), 1) ?: 1
        if (savedInstanceState != null) {
            // Set only on recreation; on first creation it stays false.
            pendingDialog = savedInstanceState.getBoolean(NetUtils.decode("", ""))
        }
        // Writes a string preference each time onCreate runs with a context present.
        context?.let { ctx ->
            SettingsPrefs.putStringPref(
                ctx,
                NetUtils.decode("", ""),
                NetUtils.decode("", "")
            )
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Dismisses a visible dialog so it does not outlive the fragment.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // A null token removes every pending callback and message, including the delayed
        // TaskRunnable.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Step 1 logs one event with an empty value; later steps log a different event with step
        // minus one, so step 3 logs "2".
        if (step == 1) {
            EventLogger.log(context, NetUtils.decode("", ""), "")
        } else {
            EventLogger.log(
                context,
                NetUtils.decode("", ""),
                (step - 1).toString()
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NetUtils.decode("", ""), showAction)
        // No dialog counts as not showing; the saved value becomes pendingDialog on recreation.
        val shouldShow = dialog?.isShowing ?: false
        outState.putBoolean(NetUtils.decode("", ""), shouldShow)
    }
}
