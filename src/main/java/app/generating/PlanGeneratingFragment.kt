/*
 * Runs a plan-generation screen: once the view is ready it binds its views, starts a looping guide
 * pager that scrolls by itself, styles the two header lines and the hint, and then animates a
 * series of step rows one at a time. The order of the steps is held in stepQueue as integer codes.
 * processNextStep takes one code, builds that step's title and description lines, and passes them
 * to animateStep. animateStep stores a 3.3-second progress animator in animator and starts a 400
 * ms icon animator. Simple mode hides the first step row and leaves out its code.
 */
package app.generating

import kotlin.jvm.internal.Ref
import ads.view.ActivityTask
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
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
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AdConfig2
import app.analytics.UiTask
import app.analytics.util.logDefaultValue as logPreference
import startup.ContextInitializer as CacheInitializer
import app.callbacks.TaskRunnable2
import app.callbacks.ViewBundleHelper
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.core.WeakHandler
import app.cosmetics.list.LoopAdapter
import app.events.BundleLogger
import fonts.FontLoader
import app.text.TextFormatter
import app.setup.AppInitializer as ImageCacheInitializer
import collections.CollectionUtils
import app.collections.ListUtils2
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.music2.PreferenceManager
import app.plan.ui.BaseGuideFragment
import app.steps.AnimationCallback
import app.strings.NetUtils
import app.systembars.FragmentInsetsHelper
import app.text.Strings
import app.text.StringSearch
import app.text.StringUtils
import app.tips.CoroutineLauncher
import app.ui3.EasingCurves
import app.generating.MessageSwitchTask
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator
import widget.CustomTypefaceSpan
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The fragment is the host of its own WeakHandler, which setupViews creates. Every bound view and
 * step holder is nullable, and every use of one is null-safe, so a layout that lacks a view skips
 * that part.
 */
class PlanGeneratingFragment : BaseGuideFragment(), WeakHandler.Host {

    companion object {
        init { NetUtils.decodeString("", "") }
        /**
         * Sets the text size in pixels (unit 0), then turns on uniform autosizing. The minimum is
         * 1, the maximum is textSize truncated to an int, and the step is 1 pixel. For example, a
         * size of 45.6f gives sizes from 1 to 45 px. A null view is ignored.
         */
        @SuppressLint("RestrictedApi")
        fun setAutoSizeText(view: AppCompatTextView?, textSize: Float) {
            view?.setTextSize(0, textSize)
            view?.setAutoSizeTextTypeUniformWithConfiguration(1, textSize.toInt(), 1, 0)
        }

        const val DEFAULT_STATE = 0

        /**
         * Does nothing for a null view. Assigning layoutParams again, rather than only changing
         * the height, makes the new height take effect.
         */
        fun setViewHeight(view: View?, newHeight: Int): Unit {
            if (view == null) return
            view.layoutParams = view.layoutParams.apply { height = newHeight }
        }

        /**
         * Returns true when the current locale's language equals any of three decoded values.
         * onViewReady uses it to choose the header layout, gravity and fonts, and to choose which
         * header line cycles through the messages.
         */
        fun isLanguageSupported() =
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
    }

    /**
     * The handler is created after super.setupViews(). The last step posts through it with a
     * null-safe call, so that step does nothing while the handler is null.
     */
    override fun setupViews() {
        super.setupViews()
        this.handler = WeakHandler(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_plan_generating
    }

    /**
     * Insets are applied before the base class prepares the view. All binding and styling below
     * happens only while a context is attached. The initializers and the step queue further down
     * run outside that block.
     */
    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        super.onViewReady()
        val context = context
        if (context != null) {
            this.dotOne = (findView(2131365230) as ImageView?)
            this.firstLine = (findView(2131365038) as AppCompatTextView?)
            this.secondLine = (findView(2131365039) as AppCompatTextView?)
            this.guideView = (findView(2131365230) as View?)
            this.dotOne = (findView(2131363121) as ImageView?)
            this.dotTwo = (findView(2131363122) as ImageView?)
            this.dotThree = (findView(2131363123) as ImageView?)
            this.bottomView = (findView(2131365221) as View?)
            this.hintView = (findView(2131364950) as TextView?)
            this.leftSpacer = (findView(2131363009) as View?)
            this.viewPager = (findView(2131365135) as ViewPager2?)
            this.lineIndicator = (findView(2131363015) as ViewPagerLineIndicator?)
            // Reads the pages setting. The decoded value is both the default and the value that
            // picks the two-page list.
            val pagesSetting = PreferenceManager.getInstance().getString(
                AdConfig2.PAGES_CONFIG_KEY,
                NetUtils.decodeString("", "")
            )
            // Four guide pages unless the stored setting is empty or the default value
            val vpList = if (!TextUtils.isEmpty(pagesSetting) && !TextUtils.equals(
                    pagesSetting, NetUtils.decodeString("", "")
                )
            ) ListUtils2.asList(
                arrayOf(
                    Integer.valueOf(R.layout.item_generating_guide_1),
                    Integer.valueOf(R.layout.item_generating_guide_2),
                    Integer.valueOf(R.layout.item_generating_guide_3),
                    Integer.valueOf(R.layout.item_generating_guide_4)
                )
            ) else ListUtils2.asList(
                arrayOf(
                    Integer.valueOf(R.layout.item_generating_guide_1),
                    Integer.valueOf(R.layout.item_generating_guide_2)
                )
            )
            // The adapter is stored in the lateinit field before the pager uses it. Calling
            // getItemCount() below relies on this assignment.
            LoopAdapter(
                requireContext(),
                vpList
            ).also { this.adapter = it }
            viewPager?.adapter = adapter
            // With touch input off, only code can move the pager, such as the auto-scroll task.
            viewPager?.isUserInputEnabled = false
            lineIndicator?.setTotalCount(vpList.size)
            // Starts at the largest multiple of the page count that does not exceed half the item
            // count. For example, 1002 items and 4 pages give 501 − 501 % 4 = 500.
            viewPager?.setCurrentItem(
                adapter.getItemCount() / 2 - (adapter.getItemCount() / 2).rem(
                    vpList.size
                )
            )
            // A main-looper handler runs the auto-scroll task for the first time after 2000 ms.
            // The task receives the page count and this same handler.
            val handler = Handler(Looper.getMainLooper())
            val delay = 2000L
            AutoScrollTask(this, vpList.size, handler).also {
                handler.postDelayed(it, delay)
            }
            // Each typeface is loaded only while its field is still null, so a second call keeps
            // the first loaded font.
            if (this.typefaceRegular == null) {
                this.typefaceRegular = FontLoader.loadFont(R.font.bold, requireContext())
            }
            if (this.typefaceBold == null) {
                this.typefaceBold = FontLoader.loadFont(R.font.bold, requireContext())
            }
            // Pixel sizes are cached in the same way. A null field means the size has not been
            // read yet.
            if (this.titleDimension == null) {
                this.titleDimension = Integer.valueOf(
                    getResources().getDimensionPixelSize(R.dimen.titleTextSize)
                )
            }
            if (this.subtitleDimension == null) {
                // For one decoded language, the subtitle uses the title size. Every other language
                // uses subtitleTextSize.
                val subtitleSize = if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) getResources().getDimensionPixelSize(R.dimen.titleTextSize) else getResources().getDimensionPixelSize(R.dimen.subtitleTextSize)
                this.subtitleDimension = subtitleSize
            }
            // Gives each of the three dots the negative start margin from adjustMarginStart.
            adjustMarginStart(this.dotOne)
            adjustMarginStart(this.dotTwo)
            adjustMarginStart(this.dotThree)
            // In simple mode the first step row is hidden (8 is View.GONE). Its holder is still
            // built, but onViewReady never queues stepCodeOne in that mode.
            val step1Root = (findView(2131362967) as View?)
            if (step1Root != null) {
                if (isSimpleMode()) {
                    step1Root.setVisibility(8)
                }
                firstStep = StepViewHolder(step1Root)
            }
            (findView(2131362968) as View?)?.let { secondStep = StepViewHolder(it) }
            (findView(2131362969) as View?)?.let { thirdStep = StepViewHolder(it) }
            (findView(2131362970) as View?)?.let { fourthStep = StepViewHolder(it) }
            firstStep?.titleText?.setText(R.string.title_step_training_plan)
            secondStep?.titleText?.setText(R.string.title_step_instructions)
            thirdStep?.titleText?.setText(R.string.title_step_rules_of_success)
            fourthStep?.titleText?.setText(R.string.title_step_future_face_preview)
            // Formats the hint template with the decoded highlight word and searches the result
            // for a decoded marker. A value of -1 means the text is empty or the marker is
            // missing, and no spans are added. The search runs on the formatted text before the
            // two replacements, while the spans are set on the text after them.
            hintView?.let {
                val hintContext = requireContext()
                val hintTemplate = hintContext.getResources()?.getString(R.string.generate_plan_hint)
                val highlightWord = NetUtils.decodeString("", "")
                val createText = ViewBundleHelper.formatString(
                    arrayOf<Any?>(highlightWord), 1, hintTemplate!!, "", "")
                val indexOf = if (TextUtils.isEmpty(createText)) -1 else StringSearch.indexOf(createText, NetUtils.decodeString("", ""), 0, false, 6)
                val secondaryTextColor = hintContext.getResources()?.getColor(R.color.secondaryTextColor)
                var hintText = StringUtils.replace(createText, NetUtils.decodeString("", ""), "")
                hintText = StringUtils.replace(hintText, NetUtils.decodeString("", ""), "")
                val spannableString = SpannableString(hintText)
                if (indexOf >= 0) {
                    // The colour span covers highlightWord.length characters from indexOf. The
                    // bold typeface span below covers one more character.
                    spannableString.setSpan(
                        ForegroundColorSpan(secondaryTextColor!!),
                        indexOf,
                        highlightWord.length + indexOf,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        CustomTypefaceSpan(this.typefaceBold),
                        indexOf,
                        highlightWord.length + indexOf + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                it.setText(spannableString)
            }
            // Replaces the default black field value with the theme's title colour.
            this.highlightColor = getResources().getColor(R.color.blackTitleText)
            if (getContext() != null) {
                // The header text depends on the mode and is split on newlines. With fewer than
                // two parts, both header lines keep their layout text and none of the styling
                // below runs.
                val topTextSet = if (!isSimpleMode()) getResources().getString(R.string.text_generating_top) else getResources().getString(R.string.quit_plan_guide_reminder)
                val splitByStrings = StringSearch.split(topTextSet, arrayOf("\n"))
                if (!splitByStrings.isEmpty() && splitByStrings.size >= 2) {
                    this.firstLine?.setText(splitByStrings[0])
                    this.secondLine?.setText(splitByStrings[1])
                    val bigTextSize = getResources().getDimension(R.dimen.text_45sp)
                    val smallTextSize = getResources().getDimension(R.dimen.text_35sp)
                    val regularFont = FontLoader.loadFont(R.font.roboto_regular, requireContext())
                    val mediumFont = FontLoader.loadFont(R.font.roboto_medium, requireContext())
                    // Simple mode hides the guide view, sets both header lines to the large
                    // autosize, and gives the first line the regular font.
                    if (isSimpleMode()) {
                        guideView?.visibility = View.GONE
                        setAutoSizeText(firstLine, bigTextSize)
                        firstLine?.typeface = regularFont
                        setAutoSizeText(secondLine, bigTextSize)
                    } else {
                        // Both horizontal margins come from R.dimen.margin, truncated to int
                        // pixels. They are applied only when the guide view's params support
                        // margins.
                        val marginStart = getResources().getDimension(R.dimen.margin)
                        val marginEnd = getResources().getDimension(R.dimen.margin)
                        val startMargin = marginStart.toInt()
                        val endMargin = marginEnd.toInt()
                        val guideViewParams = guideView?.layoutParams
                        if (guideViewParams is ViewGroup.MarginLayoutParams) {
                            val marginLayout = guideView!!.layoutParams as ViewGroup.MarginLayoutParams
                            marginLayout.marginStart = startMargin
                            marginLayout.marginEnd = endMargin
                            guideView?.layoutParams = marginLayout
                        }
                        // In supported languages, the guide view's top and bottom are constrained
                        // to first_line. topToBottom is set to -1 (ConstraintLayout UNSET) so the
                        // old constraint below first_line no longer applies. The params are then
                        // assigned again so the change takes effect.
                        if (isLanguageSupported()) {
                            val guideViewParams2 = guideView?.layoutParams
                            if (guideViewParams2 is ConstraintLayout.LayoutParams) {
                                (guideView?.layoutParams as ConstraintLayout.LayoutParams).run {
                                    topToTop = R.id.first_line
                                    bottomToBottom = R.id.first_line
                                    topToBottom = -1
                                }
                                guideView?.layoutParams =
                                    (guideView?.layoutParams as ConstraintLayout.LayoutParams)
                            }
                            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                                firstLine?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                            } else {
                                firstLine?.gravity = Gravity.CENTER
                            }
                            setAutoSizeText(firstLine, bigTextSize)
                            firstLine?.typeface = regularFont
                            secondLine?.typeface = mediumFont
                            setAutoSizeText(secondLine, smallTextSize)
                        }
                        // Outside simple mode, the guide view is always made visible, whatever the
                        // language.
                        guideView?.visibility = View.VISIBLE
                    }
                }
            }
            // bottomView.post runs the task after the view is attached and laid out, not right
            // away.
            bottomView?.post(TaskRunnable2(this, 6))
            if (!isSimpleMode()) {
                // Index 0 in supported languages and 1 otherwise. The same index is used for both
                // the header text and the reminder text, so each adds at most one message.
                val langIndex = if (!isLanguageSupported()) 1 else 0
                val topText = getResources().getString(R.string.text_generating_top)
                val firstMessage = CollectionUtils.getOrNull(
                    langIndex,
                    StringSearch.split(topText, arrayOf("\n"))
                ) as String?
                val reminderText = getResources().getString(R.string.quit_plan_guide_reminder)
                val secondMessage = CollectionUtils.getOrNull(
                    langIndex,
                    StringSearch.split(reminderText, arrayOf("\n"))
                ) as String?
                val topMessages = this.messages
                if (firstMessage != null) {
                    topMessages.add(firstMessage)
                }
                if (secondMessage != null) {
                    topMessages.add(secondMessage)
                }
                // Cycling needs both messages. The target is the header line that matches the
                // index read above: the first line at index 0, the second at index 1. That line
                // shows messages[0] at once, and MessageSwitchTask receives the view and a new
                // main-looper handler.
                if (topMessages.size >= 2) {
                    val targetTextView = if (isLanguageSupported()) this.firstLine else this.secondLine
                    if (targetTextView != null) {
                        targetTextView.setText(topMessages[0])
                        if (!isDetachedOrFinishing()) {
                            val creation = Handler(Looper.getMainLooper())
                            val task = MessageSwitchTask(this, targetTextView, creation)
                            targetTextView.post(UiTask(5, creation, task))
                        }
                    }
                }
            }
            // Narrow, tall screens get matching left and right padding of margin_35 on the pager.
            if (DisplayUtils.isNarrowTallScreen(context)) {
                val paddingSize = getResources().getDimensionPixelSize(R.dimen.margin_35)
                viewPager?.setPadding(paddingSize, 0, paddingSize, 0)
            }
        }
        // Runs whenever a context exists: two initializers, then a decoded preference set to true
        // with notification.
        getContext()?.let { ctx ->
            ImageCacheInitializer.init(ctx)
            CacheInitializer.init(ctx)
            SettingsPrefs.putBooleanAndNotify(
                ctx,
                NetUtils.decodeString("", ""),
                true
            )
        }
        // Steps are animated one after another in this order
        val queue = this.stepQueue
        // Clearing first means a second call cannot leave stale or duplicate codes in the queue.
        queue.clear()
        if (!isSimpleMode()) {
            queue.offer(this.stepCodeOne)
        }
        queue.offer(this.stepCodeTwo)
        queue.offer(this.stepCodeThree)
        queue.offer(this.stepCodeFour)
        queue.offer(this.stepCodeFive)
        // Starts the sequence by consuming the first code.
        processNextStep()
    }

    /** Set once the page's view is gone: its deferred steps then do not run. */
    val cancelled = java.util.concurrent.atomic.AtomicBoolean(false)

    /**
     * Sets cancelled and removes the lifecycle listeners from the current progress animator. The
     * animator is not cancelled here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelled.set(true)
        this.animator?.removeAllListeners()
    }

    /**
     * Logs the show tag as a preference, then logs a bundle event whose name is "show_" followed
     * by the same tag.
     */
    override fun onStart() {
        super.onStart()
        logPreference(getShowTag(), getShowTag())
        val eventValue = NetUtils.decodeString("", "")
        BundleLogger.logBundleEvent(
            context,
            NetUtils.decodeString("", ""),
            "show_" + getShowTag(),
            eventValue
        )
    }

    /**
     * The host must be a PlanGeneratingActivity, because the cast throws for any other activity.
     * Modes 0, 1 and 2, and every other value, each map to their own decoded tag.
     */
    fun getShowTag(): String {
        val mode = (activity as PlanGeneratingActivity).mode
        return when (mode) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
    }

    /**
     * A null host or a host of another type counts as simple. A PlanGeneratingActivity host is
     * simple only when its mode is 1 or 2.
     */
    fun isSimpleMode(): Boolean {
        if (getActivity() !is PlanGeneratingActivity) {
            return true
        }
        val mode = (activity as PlanGeneratingActivity).mode
        return mode == 1 || mode == 2
    }

    /**
     * Sets a negative start margin of dp_30. For example, 90 px becomes marginStart = -90. The
     * view's params must be LinearLayout.LayoutParams, and the call returns early when there is no
     * context or no view.
     */
    fun adjustMarginStart(target: View?) {
        if (context?.getResources() == null || target == null) return
        val dimension = this.resources.getDimension(R.dimen.dp_30)
        target.layoutParams = (target.layoutParams as LinearLayout.LayoutParams).apply { marginStart = -dimension.toInt() }
    }

    /**
     * Looks up each child of one step row once. findViewById returns null for a missing ID, so
     * every field is nullable.
     */
    inner class StepViewHolder(root: View) {
        init { NetUtils.decodeString("", "") }

        val root: View = root
        val iconContainer: View? = root.findViewById(R.id.iconContainer)
        val titleText: AppCompatTextView? = root.findViewById(R.id.titleText)
        val iconImage: AppCompatImageView? = root.findViewById(R.id.iconImage)
        val checkImage: AppCompatImageView? = root.findViewById(R.id.checkImage)
        val frameView: View? = root.findViewById(R.id.frameView)
        val contentView: View? = root.findViewById(R.id.contentView)
        val progressBar: ProgressBar? = root.findViewById(R.id.progressBar)
        val subtitleText: AppCompatTextView? = root.findViewById(R.id.subtitleText)
        val footerView: View? = root.findViewById(R.id.footerView)

        /**
         * Mirrors the footer for right-to-left layouts as soon as the holder is built.
         */
        init {
            val languageState = LanguageManager.languageState
            LayoutUtils.flipViewForRtl(this.footerView)
        }
    }

    /**
     * Each call removes exactly one code from the queue. Callers must not call it on an empty
     * queue, because poll then returns null and the non-null Int rejects it. Nothing happens once
     * the fragment is detached or finishing.
     */
    fun processNextStep() {
        if (isDetachedOrFinishing()) return

        val stepCode: Int = this.stepQueue.poll()
        val animationCallback = AnimationCallback(this)
        if (stepCode == this.stepCodeOne) {
            val stepTitle = context?.getResources()?.getString(R.string.title_step_training_plan)
            animateStep(this.firstStep, stepTitle!!, null, animationCallback, false)
        } else if (stepCode == this.stepCodeTwo) {
            val stepTitle = context?.getResources()?.getString(R.string.title_step_instructions)
            val step = this.secondStep
            stepTitle!!
            // The mode setting (default 0) chooses one of five preview titles. Any other value, or
            // an empty string, falls back to text_generating_explanation_name.
            val mode = SettingsPrefs.getIntOr(context, 0, NetUtils.decodeString("", ""))
            val modeStringId = when (mode) {
                0 -> R.string.preview_title_mode_0
                1 -> R.string.preview_title_mode_1
                2 -> R.string.preview_title_mode_2
                3 -> R.string.preview_title_mode_3
                4 -> R.string.preview_title_mode_4
                else -> null
            }
            var generatingTitle = if (modeStringId != null) {
                context?.getResources()?.getString(modeStringId)
            } else {
                null
            }
            if (TextUtils.isEmpty(generatingTitle)) {
                generatingTitle = context?.getString(R.string.text_generating_explanation_name)
            }
            // Only modes 0 and 1 have their own time description. Every other value uses the
            // explanation-name string.
            val timeDesc = context?.getResources()?.let { res ->
                val modeText = SettingsPrefs.getIntOr(context, 0, NetUtils.decodeString("", ""))
                val modeStringId2 = when (modeText) {
                    0 -> R.string.preview_time_desc_mode_0
                    1 -> R.string.preview_time_desc_mode_1
                    else -> R.string.text_generating_explanation_name
                }
                res.getString(modeStringId2)
            }
            // The duration line exists only when the average-duration template is not empty. A
            // stored time of -1 (the default is 30) uses the explanation name instead.
            val avgDuration = context?.getString(R.string.avg_workout_duration_new)
            var durationText: String? = null
            if (!TextUtils.isEmpty(avgDuration)) {
                val time = SettingsPrefs.getIntOr(context, 30, NetUtils.decodeString("", ""))
                durationText = if (time == -1) {
                    context?.getString(R.string.text_generating_explanation_name)
                } else {
                    ViewBundleHelper.formatString(emptyArray(), 1, avgDuration!!, "", "")
                }
            }
            // The order is duration, title, time description. Each value is forced non-null, so an
            // empty duration template makes this step throw.
            val items = ArrayList<String>()
            items.add(durationText!!)
            items.add(generatingTitle!!)
            items.add(timeDesc!!)
            animateStep(step, stepTitle, items, animationCallback, true)
        } else if (stepCode == this.stepCodeThree) {
            var resolvedLang = context?.getResources()?.getString(R.string.title_step_rules_of_success)
            animateStep(this.thirdStep, resolvedLang!!, CoroutineLauncher.loadRulesItems(context), animationCallback, true)
        } else if (stepCode == this.stepCodeFour) {
            var resolvedLang = context?.getResources()?.getString(R.string.title_step_future_face_preview)
            animateStep(this.fourthStep, resolvedLang!!, CoroutineLauncher.loadPreviewItems(context), animationCallback, true)
        } else if (stepCode == this.stepCodeFive) {
            // The last code runs no animation. After 1000 ms it posts ActivityTask through the
            // weak handler.
            this.handler?.postDelayed(ActivityTask(this, 5), 1000L)
        }
    }

    /**
     * A null holder returns before any animator is built, so the callback never reaches a
     * listener.
     */
    fun animateStep(stepHolder: StepViewHolder?, completedTitle: String, descriptions: ArrayList<String>?, callback: AnimationCallback, showSubtitle: Boolean) {
        if (stepHolder == null) return

        val doneLabel = context?.getResources()?.getString(R.string.done)
        // The subtitle text is the done label followed by "...". For example, "Done" becomes
        // "Done...".
        val defaultSubtitle = Strings.concat(doneLabel, "...")

        val notSupportedText = context?.getResources()?.getString(R.string.error_face_not_supported)
        // The not-supported text is boxed in a Ref.ObjectRef, a mutable holder. The listener
        // receives a reference whose element it can reassign.
        val notSupportedSubtitle: String? = if (TextUtils.isEmpty(notSupportedText)) null else TextFormatter.format(
            ViewBundleHelper.formatString(emptyArray(), 1, notSupportedText!!, "", ""))

        // Drops the lifecycle listeners of the previous animator before cancelling it. This keeps
        // its cancel and end callbacks from reaching stale listeners.
        this.animator?.removeAllListeners()
        this.animator?.cancel()

        // Animates from 0 to 1000 over 3300 ms with a linear interpolator and ProgressEvaluator.
        // This method only builds and stores the animator; it does not call start here.
        ValueAnimator.ofObject(ProgressEvaluator(), 0, 1000).also {
            this.animator = it
            it.duration = 3300L
        }.apply {
            interpolator = LinearInterpolator()
            addUpdateListener(AnimationUpdateListener(this@PlanGeneratingFragment, stepHolder, defaultSubtitle, descriptions, Ref.ObjectRef<String?>().also { it.element = notSupportedSubtitle }, completedTitle, showSubtitle, callback))
        }

        // The footer is INVISIBLE, not GONE, so it keeps its space while the content and subtitle
        // show.
        stepHolder.contentView?.visibility = View.VISIBLE
        stepHolder.footerView?.visibility = View.INVISIBLE
        stepHolder.subtitleText?.visibility = View.VISIBLE

        val task = ActionHost(this, stepHolder)

        // Runs a 400 ms animation from 0 to 1 that starts immediately. RotateStartListener
        // receives iconSizeSmall, iconSizeSmall1, the holder and the ActionHost. Without a
        // context, only the progress animator is built.
        context?.let {
            val startDimension = getResources().getDimension(R.dimen.iconSizeSmall1).toInt()
            val endDimension = getResources().getDimension(R.dimen.iconSizeSmall).toInt()
            ValueAnimator.ofFloat(0f, 1f).also {
                it.duration = 400L
                it.addUpdateListener(RotateStartListener(this, endDimension, startDimension, stepHolder, task))
                it.start()
            }
        }
    }

    // Maps the animation fraction to a progress value in stages
    class ProgressEvaluator : TypeEvaluator<Any> {
        /**
         * Ignores the start and end values. The casts only require them to be Numbers. Within the
         * 3300 ms duration, the segment boundaries fall at 825, 1237.5, 2062.5 and 2475 ms. The
         * first segment is linear: a fraction of 0.1 gives 120, and the value reaches 300 at 0.25.
         */
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            (startValue as Number).toInt()
            (endValue as Number).toInt()
            return when {
                fraction < 0.25f -> (fraction * 1200).toInt()
                fraction < 0.375f -> EasingCurves.interpolate(fraction, 0.25f, 160, 300).toInt()
                fraction < 0.625f -> EasingCurves.interpolate(fraction, 0.375f, 1480, 320).toInt()
                fraction < 0.75f -> EasingCurves.interpolate(fraction, 0.625f, 160, 690).toInt()
                else -> EasingCurves.interpolate(fraction, 0.75f, 1120, 720).toInt()
            }
        }
    }

    /**
     * The guide pager. Auto-scroll moves it; user input does not.
     */
    var viewPager: ViewPager2? = null
    var lineIndicator: ViewPagerLineIndicator? = null
    /**
     * Assigned in onViewReady before any use. Reading it earlier throws.
     */
    lateinit var adapter: LoopAdapter
    var lastText: String? = null
    var typefaceRegular: Typeface? = null
    var typefaceBold: Typeface? = null
    var titleDimension: Int? = null
    var subtitleDimension: Int? = null
    /**
     * The progress animator of the current step. Each animateStep call replaces it.
     */
    var animator: ValueAnimator? = null
    /**
     * Created in setupViews. The last step posts its delayed task through it.
     */
    var handler: WeakHandler<PlanGeneratingFragment>? = null
    var firstStep: StepViewHolder? = null
    var secondStep: StepViewHolder? = null
    var thirdStep: StepViewHolder? = null
    var fourthStep: StepViewHolder? = null
    var dotOne: ImageView? = null
    var dotTwo: ImageView? = null
    var dotThree: ImageView? = null
    var hintView: TextView? = null
    var bottomView: View? = null
    var leftSpacer: View? = null
    var firstLine: AppCompatTextView? = null
    var secondLine: AppCompatTextView? = null
    var guideView: View? = null
    /**
     * The step codes are only compared with ==, so any five distinct values work.
     */
    val stepCodeOne = 111
    val stepCodeTwo = 112
    val stepCodeThree = 113
    val stepCodeFour = 114
    val stepCodeFive = 115
    /**
     * The pending step codes in run order. onViewReady fills it and processNextStep empties it.
     */
    val stepQueue = ConcurrentLinkedQueue<Int>()
    /**
     * The header messages that MessageSwitchTask cycles through, filled in onViewReady.
     */
    val messages = ArrayList<String>()
    var mode = 1
    /**
     * Opaque black (0xFF000000) until onViewReady reads R.color.blackTitleText.
     */
    var highlightColor = -16777216
}
