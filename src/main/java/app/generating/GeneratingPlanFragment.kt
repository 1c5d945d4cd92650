/*
 * Drives an animated "generating your plan" screen in which up to four step rows fill in one after
 * another, followed by a delayed hand-off. onViewReady binds the header, description and step
 * rows, styles them, then fills pendingSteps with integer codes and calls processNextStep, which
 * consumes one code per call. Each step code calls animateStep, which replaces the single shared
 * animator with a fresh 3300 ms progress animator and starts a short width animation on that row.
 * The last code posts a task through the weak handler created in setupViews. The queue, the
 * animator and the loaded typefaces are state shared across these calls.
 */
package app.generating

import face.yoga.exercise.massage.skincare.R
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.WeakHandler
import app.ui3.EasingCurves
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import app.log2.SettingsPrefs
import app.locale.LanguageManager
import app.callback2.TaskRunnable
import app.task.ActivityTask
import app.format.StringFormatter as ContactsController
import app.setup.AppInitializer
import startup.ContextInitializer as UserDataInitializer
import widget.CustomTypefaceSpan
import app.text.StringUtils
import app.text.TextFormatter
import fonts.FontLoader
import app.tips.CoroutineLauncher
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

/**
 * Implements WeakHandler.Host so that the handler created in setupViews can post work back to this
 * fragment through a weak reference.
 */
class GeneratingPlanFragment : BaseGuideFragment(), WeakHandler.Host {

    var icon1: ImageView? = null
    var icon2: ImageView? = null
    var icon3: ImageView? = null
    /**
     * Each holder is null when its root view is missing from the layout; animateStep then returns
     * without animating.
     */
    var step1: StepViews? = null
    var step2: StepViews? = null
    var step3: StepViews? = null
    var step4: StepViews? = null
    var titleView: AppCompatTextView? = null
    var subtitleView: AppCompatTextView? = null
    var descriptionView: TextView? = null
    var containerView: View? = null
    var contentView8: View? = null
    var footerView: View? = null
    /**
     * These five distinct values are used only as tokens in pendingSteps and are matched one by
     * one in processNextStep.
     */
    val stepOneCode = 0x6f
    val stepTwoCode = 0x70
    val stepThreeCode = 0x71
    val stepFourCode = 0x72
    val handlerCode = 0x73
    /**
     * Holds the step codes still to run, in order; poll removes the head, so each code is handled
     * once.
     */
    val pendingSteps = ConcurrentLinkedQueue<Int>()
    var subtitleText: String? = null
    var accentColor = Color.BLACK
    var handler: WeakHandler<GeneratingPlanFragment>? = null
    /**
     * Only one progress animator exists at a time; animateStep cancels and replaces it, and
     * onDestroyView detaches its listeners.
     */
    var animator: ValueAnimator? = null
    /**
     * Both typefaces are loaded once and kept, so a recreated view reuses them instead of loading
     * the fonts again.
     */
    var titleTypeface: Typeface? = null
    var boldTypeface: Typeface? = null

    override fun setupViews() {
        super.setupViews()
        handler = WeakHandler(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_generating_plan

    /**
     * Binding and styling happen only while a context is attached, but the step queue below is
     * rebuilt and started in either case.
     */
    override fun onViewReady() {
        super.onViewReady()
        if (context != null) {
            icon1 = findView(R.id.iv_c_1) as ImageView?
            titleView = findView(R.id.tv_other) as AppCompatTextView?
            subtitleView = findView(R.id.tv_fat) as AppCompatTextView?
            containerView = findView(R.id.iv_c_1)
            // This second lookup overwrites the icon1 value found by the first line of this block.
            icon1 = findView(R.id.iv_icon_1) as ImageView?
            icon2 = findView(R.id.iv_icon_2) as ImageView?
            icon3 = findView(R.id.iv_second) as ImageView?
            contentView8 = findView(R.id.tv_d)
            descriptionView = findView(R.id.tv_main) as TextView?
            footerView = findView(R.id.ll_you_you_ll)
            // The null checks make each font load happen at most once for the fragment's lifetime.
            if (titleTypeface == null) {
                titleTypeface = FontLoader.load(R.font.app_bold_font, requireContext())
            }
            if (boldTypeface == null) {
                boldTypeface = FontLoader.load(R.font.clash_display_variable, requireContext())
            }
            // Pulls each icon left by the permission_corner_radius dimension; this needs every
            // icon's parent to be a LinearLayout, because applyStartMargin casts its layout
            // params.
            applyStartMargin(icon1)
            applyStartMargin(icon2)
            applyStartMargin(icon3)

            // In onboarding mode the first row is hidden, which matches stepOneCode being left out
            // of the queue further down.
            val step1Root = findView(R.id.back)
            if (step1Root != null) {
                if (isOnboardingMode()) {
                    step1Root.visibility = View.GONE
                }
                step1 = StepViews(step1Root)
            }
            val step2Root = findView(R.id.no)
            if (step2Root != null) {
                step2 = StepViews(step2Root)
            }
            val step3Root = findView(R.id.no_2)
            if (step3Root != null) {
                step3 = StepViews(step3Root)
            }
            val step4Root = findView(R.id.no_3)
            if (step4Root != null) {
                step4 = StepViews(step4Root)
            }
            // These labels are the same strings that processNextStep later passes as step titles.
            step1?.textView?.setText(R.string.item)
            step2?.textView?.setText(R.string.limit)
            step3?.textView?.setText(R.string.checkout)
            step4?.textView?.setText(R.string.client_notice)

            // Builds the description from a formatted template. boldStart is the index of a
            // decoded marker in the formatted text, or -1 when that text is empty or lacks the
            // marker. Two decoded substrings are then removed, and both spans start at boldStart
            // in the stripped text.
            val descriptionText = descriptionView
            if (descriptionText != null) {
                val template = requireContext().resources.getString(R.string.oo)
                val highlightWord = NetUtils.decodeString("", "")
                val differentiationLabel =
                    ContactsController.formatString(arrayOf<Any?>(highlightWord), 1, template, "", "")
                val boldStart = if (TextUtils.isEmpty(differentiationLabel)) {
                    -1
                } else {
                    differentiationLabel.indexOf(NetUtils.decodeString("", ""), 0, false)
                }
                val highlightColor = requireContext().resources.getColor(R.color.meme_highlight_red)
                val iosIdentifier = differentiationLabel
                    .replace(NetUtils.decodeString("", ""), "")
                    .replace(NetUtils.decodeString("", ""), "")
                val styledText = SpannableString(iosIdentifier)
                if (boldStart >= 0) {
                    val color = highlightColor
                    // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. With boldStart 5 and a
                    // 4-character word, the colour span covers [5,9) and the typeface span covers
                    // [5,10), so the typeface reaches one character further.
                    styledText.setSpan(ForegroundColorSpan(color), boldStart, highlightWord.length + boldStart, 18)
                    val tf = boldTypeface
                    styledText.setSpan(CustomTypefaceSpan(tf), boldStart, highlightWord.length + boldStart + 1, 18)
                }
                descriptionText.text = styledText
            }

            accentColor = requireContext().resources.getColor(R.color.generating_icon)
            // Shows the progress variant of the header first; step two switches it with
            // updateTitles(false).
            updateTitles(true)
            // post runs the task after the view's pending work, such as its first layout, has been
            // handled.
            contentView8?.post(ActivityTask(this, 7))
        }
        // This runs after the view setup and needs only an attached context. It initialises two
        // components and stores a boolean preference under a decoded key.
        val trackingContext = context
        if (trackingContext != null) {
            AppInitializer.init(trackingContext)
            UserDataInitializer.init(trackingContext)
            SettingsPrefs.putBooleanAndNotify(
                trackingContext,
                NetUtils.decodeString("", ""),
                true
            )
        }
        // Clearing first keeps a repeated onViewReady from leaving duplicate codes. Outside
        // onboarding the order is 0x6f, 0x70, 0x71, 0x72, 0x73; onboarding drops 0x6f.
        pendingSteps.clear()
        if (!isOnboardingMode()) {
            pendingSteps.offer(stepOneCode)
        }
        pendingSteps.offer(stepTwoCode)
        pendingSteps.offer(stepThreeCode)
        pendingSteps.offer(stepFourCode)
        pendingSteps.offer(handlerCode)
        // Starts only the first step; each later step needs a further processNextStep call.
        processNextStep()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the animator's listeners so its callbacks stop reaching this destroyed view
        // hierarchy; the animator itself is not cancelled here.
        animator?.removeAllListeners()
    }

    /**
     * Takes a two-line string resource and puts the first line in the title and the second in the
     * subtitle. Onboarding mode, or showProgress set to false, selects R.string.details; otherwise
     * R.string.visibility is used. The same flag picks the container margins, and special
     * languages also get the container re-anchored and the text resized.
     */
    fun updateTitles(showProgress: Boolean) {
        if (context == null) return
        val titleText = if (isOnboardingMode() || !showProgress) {
            requireContext().resources.getString(R.string.details)
        } else {
            requireContext().resources.getString(R.string.visibility)
        }
        val parts = titleText.split("\n")
        // split always yields at least one element, so this returns when the string has no newline
        // and leaves both views unchanged.
        if (parts.isEmpty() || parts.size < 2) return
        titleView?.text = parts[0]
        subtitleView?.text = parts[1]
        val titleSize = resources.getDimension(R.dimen.generate_title_size)
        val subtitleSize = resources.getDimension(R.dimen.generate_subtitle_size)
        val regularFont = FontLoader.load(R.font.content_validation, requireContext())
        val boldFont = FontLoader.load(R.font.clash_display_variable, requireContext())
        if (isOnboardingMode()) {
            containerView?.visibility = View.GONE
            applyTextSize(titleView, titleSize)
            titleView?.typeface = regularFont
            applyTextSize(subtitleView, titleSize)
        } else {
            if (showProgress) {
                setStepMargins(
                    resources.getDimension(R.dimen.phase_item_height).toInt(),
                    resources.getDimension(R.dimen.phase_item_height).toInt()
                )
            } else {
                setStepMargins(
                    resources.getDimension(R.dimen.preview_icon_size).toInt(),
                    resources.getDimension(R.dimen.menu_list_min_width).toInt()
                )
            }
            // Re-anchors the container to the top and bottom of tv_other. Setting topToBottom to
            // -1 (ConstraintLayout's UNSET) removes the earlier below-the-title constraint.
            if (isSpecialLanguage()) {
                if (containerView?.layoutParams is ConstraintLayout.LayoutParams) {
                    val constraintLayoutParams = containerView?.layoutParams as ConstraintLayout.LayoutParams
                    constraintLayoutParams.topToTop = R.id.tv_other
                    constraintLayoutParams.bottomToBottom = R.id.tv_other
                    constraintLayoutParams.topToBottom = -1
                    containerView?.layoutParams = constraintLayoutParams
                }
                if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                    titleView?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else {
                    titleView?.gravity = Gravity.CENTER
                }
                applyTextSize(titleView, titleSize)
                titleView?.typeface = regularFont
                subtitleView?.typeface = boldFont
                applyTextSize(subtitleView, subtitleSize)
            }
            containerView?.visibility = View.VISIBLE
        }
    }

    /** Lets a finished step hand over to this page's next one. */
    class ProgressCallback(val owner: GeneratingPlanFragment)

    /**
     * Inner class that looks up a step row's child views by id; any of them is null when the row's
     * layout lacks that id.
     */
    inner class StepViews(a1: View) {
        init {
            NetUtils.decodeString("", "")
        }

        val root: View = a1
        val iconView: View? = a1.findViewById(R.id.view_point)
        val textView: AppCompatTextView? = a1.findViewById(R.id.tv_check_in_time)
        val checkIcon: AppCompatImageView? = a1.findViewById(R.id.iv_weight)
        val arrowIcon: AppCompatImageView? = a1.findViewById(R.id.iv_port)
        val dotView: View? = a1.findViewById(R.id.progress)
        val doneView: View? = a1.findViewById(R.id.tv_turning)
        val progressBar: ProgressBar? = a1.findViewById(R.id.progress_bar)
        val percentView: AppCompatTextView? = a1.findViewById(R.id.tv_turning_7)
        val spinnerView: View? = a1.findViewById(R.id.tv_amount)
    }

    /**
     * Has no effect unless the container uses MarginLayoutParams. Setting layoutParams again
     * triggers a new layout with the changed margins.
     */
    fun setStepMargins(startMargin: Int, endMargin: Int) {
        if (containerView?.layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = containerView!!.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMarginStart(startMargin)
            marginLayoutParams.setMarginEnd(endMargin)
            containerView?.layoutParams = marginLayoutParams
        }
    }

    /**
     * Returns true when the host is not a PlanGeneratingActivity, including when the fragment has
     * no activity. Otherwise it is true only for mode 1 or 2.
     */
    fun isOnboardingMode(): Boolean {
        if (activity is PlanGeneratingActivity) {
            val activity = requireActivity() as PlanGeneratingActivity
            return activity.mode == 1 || activity.mode == 2
        }
        return true
    }

    fun applyStartMargin(view: View?) {
        if (context == null) return
        if (context?.resources == null) return
        if (view == null) return
        // The margin is applied as a negative value, so each icon is shifted back over the element
        // before it.
        val marginValue = requireContext().resources.getDimension(R.dimen.permission_corner_radius)
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.setMarginStart(-marginValue.toInt())
        view.layoutParams = lp
    }

    /**
     * Each call removes exactly one code. Callers must not call it once the queue is empty, since
     * the result of poll is declared as a non-null Int.
     */
    fun processNextStep() {
        if (isDetachedOrFinishing()) return

        val nextCode: Int = pendingSteps.poll()
        // A new callback is made for every step and passed into the step's animation, which lets
        // that step move on to the next code.
        val stepCallback = ProgressCallback(this)

        when {
            nextCode == stepOneCode -> {
                val title = context?.resources?.getString(R.string.item)
                animateStep(step1, title!!, null, stepCallback, false)
            }
            nextCode == stepTwoCode -> {
                // Switches the header to its non-progress text and margins as soon as the second
                // step begins.
                updateTitles(false)
                val title = context?.resources?.getString(R.string.limit)
                val viewPair = step2
                // Maps a stored int from 0 to 4 onto five strings. For example, a stored 2 gives
                // R.string.sensitive, and any other value, or a string that resolves empty, falls
                // back to R.string.note.
                val gender = SettingsPrefs.getIntOr(
                    context,
                    0,
                    NetUtils.decodeString("", "")
                )
                val activityLevelRes = when (gender) {
                    0 -> R.string.row
                    1 -> R.string.download
                    2 -> R.string.sensitive
                    3 -> R.string.generating
                    4 -> R.string.showing
                    else -> null
                }
                var activityLevelText = activityLevelRes?.let { context?.resources?.getString(it) }
                if (TextUtils.isEmpty(activityLevelText)) {
                    activityLevelText = context?.getString(R.string.note)
                }
                val menopauseVisibility = when (SettingsPrefs.getIntOr(
                    context,
                    0,
                    NetUtils.decodeString("", "")
                )) {
                    0 -> R.string.manual
                    1 -> R.string.impression
                    else -> R.string.note
                }
                val partnerText = context?.resources?.getString(menopauseVisibility)
                val ageRes = context?.getString(R.string.save)
                // The age preference defaults to 30. A stored -1 shows R.string.note; any other
                // value shows R.string.save formatted with an empty argument array.
                val ageText: String? = if (TextUtils.isEmpty(ageRes)) {
                    null
                } else {
                    val age = SettingsPrefs.getIntOr(
                        context,
                        30,
                        NetUtils.decodeString("", "")
                    )
                    if (age == -1) context?.getString(R.string.note)
                    else ContactsController.formatString(arrayOfNulls<Any>(0), 1, ageRes!!, "", "")
                }
                // The three subtitle lines are always added in this order: age, activity level,
                // then the second preference's text.
                val stepTexts = ArrayList<String>()
                stepTexts.add(ageText!!)
                stepTexts.add(activityLevelText!!)
                stepTexts.add(partnerText!!)
                animateStep(viewPair, title!!, stepTexts, stepCallback, true)
            }
            nextCode == stepThreeCode -> {
                val title = context?.resources?.getString(R.string.checkout)
                animateStep(step3, title!!, CoroutineLauncher.buildStepThree(context), stepCallback, true)
            }
            nextCode == stepFourCode -> {
                val title = context?.resources?.getString(R.string.client_notice)
                animateStep(step4, title!!, CoroutineLauncher.buildStepFour(context), stepCallback, true)
            }
            nextCode == handlerCode -> {
                // Posts the closing task one second after this code is reached. No further step is
                // polled from here.
                handler?.postDelayed(TaskRunnable(this, 2), 1000L)
            }
        }
    }

    /**
     * Configures the step's progress animator but does not start it here. Only the 400 ms width
     * animation on the row is started in this method.
     */
    fun animateStep(
        step: StepViews?,
        title: String,
        subtitles: ArrayList<String>?,
        stepCallback: ProgressCallback,
        autoAdvance: Boolean
    ) {
        // With no row, nothing is animated and stepCallback is dropped, so this call does not move
        // the queue forward.
        if (step == null) return

        val loadingMessage = StringUtils.appendEllipsis(
            context?.resources?.getString(R.string.last5),
            "..."
        )
        val completionTemplate = context?.resources?.getString(R.string.items)
        // The ref stays null when the completion template is empty; otherwise it holds the
        // TextFormatter output, which replaces the first assignment.
        val completedFlag = Ref.ObjectRef<String?>()
        if (!TextUtils.isEmpty(completionTemplate)) {
            val completionText = ContactsController.formatString(
                arrayOfNulls<Any>(0),
                1,
                completionTemplate!!,
                "",
                ""
            )
            completedFlag.element = completionText
            completedFlag.element = TextFormatter.format(completionText)
        }
        // Listeners are removed before cancel so that the old animator's cancel and end callbacks
        // are not delivered to the step it was driving.
        animator?.removeAllListeners()
        animator?.cancel()
        // The value range is 0 to 1000, but ProgressEvaluator computes each value from the
        // fraction alone. LinearInterpolator keeps the fraction proportional to time over the 3300
        // ms.
        animator = ValueAnimator.ofObject(ProgressEvaluator(), 0, 1000)
        animator?.duration = 3300L
        animator?.interpolator = LinearInterpolator()
        animator?.addUpdateListener(
            ProgressAnimationListener(
                step,
                loadingMessage,
                subtitles,
                this,
                completedFlag,
                title,
                autoAdvance,
                stepCallback
            )
        )
        // The row switches to its in-progress state before the width animation runs.
        step.doneView?.visibility = View.VISIBLE
        step.spinnerView?.visibility = View.INVISIBLE
        step.percentView?.visibility = View.VISIBLE
        val callback = StepAdvancer(this, step)
        if (context != null) {
            val maxWidth = requireContext().resources.getDimension(R.dimen.phase_spinner_padding).toInt()
            val minWidth = requireContext().resources.getDimension(R.dimen.phase_spinner_height).toInt()
            val widthAnimator = ValueAnimator.ofFloat(0f, 1f)
            widthAnimator.duration = 400L
            widthAnimator.addUpdateListener(
                SpinUpdateListener(this, minWidth, maxWidth, step, callback)
            )
            widthAnimator.start()
        }
    }

    /**
     * Turns the linear fraction into a stepped progress value with bands ending at 0.25, 0.375,
     * 0.625 and 0.75, each band using different curve parameters.
     */
    class ProgressEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            (startValue as Number).toInt()
            (endValue as Number).toInt()
            if (fraction < 0.25f) {
                // The first band is linear: a fraction of 0.1 gives 120, and it reaches 300 at
                // 0.25.
                return (fraction * 1200).toInt()
            }
            if (fraction < 0.375f) {
                return EasingCurves.interpolate(fraction, 0.25f, 160, 300).toInt()
            }
            if (fraction < 0.625f) {
                return EasingCurves.interpolate(fraction, 0.375f, 1480, 320).toInt()
            }
            if (fraction < 0.75f) {
                return EasingCurves.interpolate(fraction, 0.625f, 160, 690).toInt()
            }
            return EasingCurves.interpolate(fraction, 0.75f, 1120, 720).toInt()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        init {
            NetUtils.decodeString("", "")
        }

        /**
         * Writes the height into the existing params and sets them back, which requests a new
         * layout.
         */
        fun setViewHeight(view: View?, height: Int) {
            if (view == null) return
            val params = view.layoutParams
            params.height = height
            view.layoutParams = params
        }

        /**
         * True when the current locale's language equals any of three decoded codes.
         */
        fun isSpecialLanguage(): Boolean {
            return LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
        }

        @SuppressLint("RestrictedApi")
        fun applyTextSize(view: AppCompatTextView?, textSize: Float) {
            if (view != null) {
                view.setTextSize(0, textSize)
            }
            if (view != null) {
                view.setAutoSizeTextTypeUniformWithConfiguration(1, textSize.toInt(), 1, 0)
            }
        }
    }
}
