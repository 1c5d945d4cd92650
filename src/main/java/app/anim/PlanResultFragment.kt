/*
 * Shows a plan result and price screen inside PlanGeneratingActivity or PayActivity, built on the
 * views and state that BasePlanFragment holds. onViewReady binds the layout into this class's
 * fields and the inherited ones, fixes the header margin, wires the clicks and ends with
 * refreshPriceViews. refreshPriceViews picks the discount or regular price state, sets the
 * progress label, then calls updateTabState, which redraws the two tabs and the main button text
 * for the current layoutMode. handleResultNavigation opens a follow-up screen chosen by planType
 * when the user is subscribed, and then closes this screen. onDestroyView stops the ripple
 * animation and drops pending handler messages.
 */
package app.anim

import app.subscription.SubscriptionChecker
import app.core.AppUtils
import app.callbacks.ViewBundleHelper
import app.events.TextHelper
import app.setup.AppInitializer as IntegrityChecker
import app.locale.LanguageManager
import app.strings.NetUtils
import app.systembars.FragmentInsetsHelper
import analysis.persistence.AnalysisResult
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.AnalysisReportActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import startup.ContextInitializer
import app.context.AppContextHolder
import app.core.EventLogger
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import java.util.regex.Pattern

/**
 * Result page of the plan flow; most view fields it fills come from BasePlanFragment, and the rest
 * are declared below.
 */
class PlanResultFragment : BasePlanFragment() {

    var rippleView2: PrepiumRippleView? = null
    var container: View? = null
    var headerText: TextView? = null
    var backButton2: View? = null
    var progressText: TextView? = null
    var titleText: TextView? = null
    var languageHint: TextView? = null
    var subtitleText: TextView? = null
    var messageText: TextView? = null
    var footerText: TextView? = null
    var bottomBar: View? = null
    var footerView2: View? = null
    /**
     * Analysis result taken from the arguments; handleResultNavigation opens the report screen
     * only when this is non-null and planType is 22.
     */
    var report: AnalysisResult? = null

    override fun getLayoutId(): Int = R.layout.aff

    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        // Stays null if the fragment has no arguments or nothing is stored under that key.
        report = arguments?.getParcelable(NetUtils.decodeString("", ""))

        progressView = findView(R.id.vh)
        topBarView = findView(R.id.a2k)
        headerContainer = findView(R.id.ab2)
        topBarView = findView(R.id.a2k)
        slideView = findView(R.id.ab3)
        slideTargetView = findView(R.id.ac0)

        // The ripple is started from a posted step below and stopped in onDestroyView.
        rippleView2 = findView(R.id.apw) as PrepiumRippleView?
        tabFirstView = findView(R.id.aj5)
        tabSecondView = findView(R.id.aj7)

        container = findView(R.id.ak4)
        // The scroll view is bound here but kept only in this local.
        val scrollView = findView(R.id.ak_) as NestedScrollView?
        titleView = findView(R.id.am7) as TextView?
        subtitleView = findView(R.id.am6) as TextView?
        headerText = findView(R.id.am_) as TextView?
        backButton2 = findView(R.id.amw)
        progressText = findView(R.id.aly) as TextView?

        nextButton = findView(R.id.a_7) as TextView?
        bottomBarView = findView(R.id.abl)
        titleText = findView(R.id.ams) as TextView?
        tabSecondIndicator = findView(R.id.aj6)
        tabFirstIndicator = findView(R.id.aj8)
        languageHint = findView(R.id.a8e) as TextView?
        subtitleText = findView(R.id.a8f) as TextView?
        messageText = findView(R.id.am8) as TextView?
        footerText = findView(R.id.am5) as TextView?
        footnoteView = findView(R.id.am4) as TextView?
        bottomBar = findView(R.id.tb)
        helpButton = findView(R.id.aff)
        footerView2 = findView(R.id.amm)

        // These defaults match the ones updateTabState applies: hint hidden, bottom bar hidden,
        // main button shown.
        hintView = findView(R.id.akb) as AppCompatTextView?
        hintView?.visibility = View.GONE
        bottomBarView?.visibility = View.GONE
        nextButton?.visibility = View.VISIBLE
        // Message 111 goes to the inherited handler; onDestroyView removes any still pending so
        // none arrive after the view is gone.
        uiHandler?.sendEmptyMessage(111)

        // Started only after every view is bound, so the observers can touch them.
        startObservers()

        // Runs only while the fragment is attached; without a context the header keeps its layout
        // margin.
        context?.let { ctx ->
            IntegrityChecker.verifyIntegrity(ctx)
            ContextInitializer.initialize(ctx)

            val statusBarHeight = AppUtils.getStatusBarHeight(ctx)
            val minHeight = ctx.resources.getDimensionPixelSize(R.dimen.jk)
            // The header sits below the larger of the status bar and the minimum dimension, e.g.
            // status bar 24px with a minimum of 32px gives a 32px margin, while a 48px status bar
            // gives 48px.
            val realHeight = if (statusBarHeight < minHeight) minHeight else statusBarHeight
            // The margin is set only when the header's parent gives it ConstraintLayout params.
            val lp = headerContainer?.layoutParams as? ConstraintLayout.LayoutParams
            lp?.topMargin = realHeight
            headerContainer?.layoutParams = lp
        }

        backButton2?.setOnClickListener { (activity as? PlanGeneratingActivity)?.let { PlanGeneratingActivity.cancelBack(it) } }
        // Each tab click stores the mode and redraws, so layoutMode is the single source for which
        // tab looks selected.
        tabFirstView?.setOnClickListener { layoutMode = LAYOUT_ORIGINAL; updateTabState() }
        tabSecondView?.setOnClickListener { layoutMode = LAYOUT_MOUNT; updateTabState() }
        // A tap on the header behaves like continue, which leaves the flow through
        // PlanGeneratingActivity.
        headerContainer?.setOnClickListener { handleContinueClick() }
        // Posted so the steps are queued after the ripple view has been laid out.
        rippleView2?.post { rippleView2?.enqueueSteps() }

        // 初始化标题文本
        titleView?.text =
            SubscriptionChecker.getOriginalPrice() + context?.resources?.getString(R.string.bb4)

        // The footnote is filled only when the akz string is not empty: it is formatted, then
        // every match of the pattern is removed.
        subtitleView?.visibility = View.GONE
        val mountText = context?.resources?.getString(R.string.akz)
        if (!TextUtils.isEmpty(mountText)) {
            val formattedText = ViewBundleHelper.formatString(
                arrayOf<Any>(),
                1,
                mountText!!,
                "",
                ""
            )
            val pattern = Pattern.compile(NetUtils.decodeString("", ""))
            val cleanedText = pattern.matcher(formattedText).replaceAll("")
            footnoteView?.text = cleanedText
        }

        // Called last, so the price state and tab state are drawn on views that are already bound.
        refreshPriceViews()
    }

    /**
     * 初始化价格和按钮文本
     */
    override fun refreshPriceViews() {
        val resources = context?.resources
        // Only one of the two price states is applied on each refresh.
        if (SubscriptionChecker.isDiscounted(context)) {
            showDiscountState()
        } else {
            showRegularState()
        }

        // 显示进度文本
        val percentBase = getString(R.string.afi)
        // The percent sign goes before the number for one language and after it for every other
        // language.
        val percentText =
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) percentBase + "%69"
            else percentBase + "69%"
        progressText?.visibility = View.VISIBLE
        progressText?.text = percentText
        // Run after the price state, so the button text matches the tab that is currently
        // selected.
        updateTabState()
    }


    override fun updateTabState() {
        // The resources used below need an attached context; without this check the call that
        // reads R.string.abb would throw.
        if (context == null) {
            return
        }
        val isDiscounted = SubscriptionChecker.isDiscounted(context)
        val subtitleFormatted = context?.resources?.getString(R.string.bjk)
        val hintFormatted = context?.resources?.getString(R.string.akz)
        val discountFormatted = context?.resources?.getString(R.string.al0)
        val trialText = resources.getString(R.string.abb)
        // 默认隐藏底部按钮，仅显示主按钮
        bottomBarView?.visibility = View.GONE
        nextButton?.visibility = View.VISIBLE
        // Mode 0 is LAYOUT_ORIGINAL; any other value is treated as the second tab.
        if (layoutMode == 0) {
            // Tab 1
            tabFirstView?.isSelected = true
            tabSecondView?.isSelected = false
            tabSecondIndicator?.visibility = View.GONE
            tabFirstIndicator?.visibility = View.VISIBLE
            subtitleText?.visibility = View.GONE

            // If akz is empty, the button keeps whatever text it had before.
            if (!TextUtils.isEmpty(hintFormatted)) {
                bottomBarView?.visibility = View.GONE
                nextButton?.visibility = View.VISIBLE
                nextButton?.maxLines = 1
                var initialText = ViewBundleHelper.formatString(
                    arrayOf<Any>(),
                    1,
                    hintFormatted!!,
                    "",
                    ""
                )
                // Caps are turned off so the text keeps its own casing.
                nextButton?.setAllCaps(false)

                val pattern = Pattern.compile(NetUtils.decodeString("", ""))
                val matcher = pattern.matcher(initialText!!)
                initialText = matcher.replaceAll("")

                nextButton?.text = initialText
            }
            val currentLocale = LanguageManager.currentLocale
            // The language hint is shown for only one language, in both tabs.
            if (currentLocale.language == NetUtils.decodeString("", ""))
                languageHint?.visibility = View.VISIBLE
            else languageHint?.visibility = View.GONE
        } else {
            // Tab 2
            tabFirstView?.isSelected = false
            tabSecondView?.isSelected = true
            tabSecondIndicator?.visibility = View.VISIBLE
            tabFirstIndicator?.visibility = View.GONE
            bottomBarView?.visibility = View.GONE
            nextButton?.visibility = View.VISIBLE
            // On the second tab, a discount with a non-empty bjk string gives a two-line button
            // and shows the subtitle; otherwise al0 gives a one-line button; if both are empty the
            // text is left unchanged.
            if (isDiscounted && !TextUtils.isEmpty(subtitleFormatted)) {
                subtitleText?.visibility = View.VISIBLE
                nextButton?.maxLines = 2
                var formattedSubtitle = ViewBundleHelper.formatString(
                    arrayOf<Any>(),
                    1,
                    subtitleFormatted!!,
                    "",
                    ""
                )
                nextButton?.setAllCaps(false)
                val pattern = Pattern.compile(NetUtils.decodeString("", ""))
                val matcher = pattern.matcher(formattedSubtitle!!)
                formattedSubtitle = matcher.replaceAll("")
                nextButton?.text = formattedSubtitle
            } else if (!TextUtils.isEmpty(discountFormatted)) {
                subtitleText?.visibility = View.GONE
                nextButton?.maxLines = 1
                nextButton?.setAllCaps(false)
                var mainTextLabel = ViewBundleHelper.formatString(
                    arrayOf<Any>(),
                    1,
                    discountFormatted!!,
                    "",
                    ""
                )
                val pattern = Pattern.compile(NetUtils.decodeString("", ""))
                val matcher = pattern.matcher(mainTextLabel!!)
                mainTextLabel = matcher.replaceAll("")
                nextButton?.text = mainTextLabel
            }
            val currentLocale = LanguageManager.currentLocale
            if (currentLocale.language == NetUtils.decodeString("", ""))
                languageHint?.visibility = View.VISIBLE
            else languageHint?.visibility = View.GONE
        }
    }


    override fun showDiscountState() {
        // The message, title and discount header are set only when TextHelper finds the aki text
        // non-empty; the footer is hidden in every case.
        var footerFormatted = resources.getString(R.string.aki)
        if (!TextHelper.isEmptyText("", "",
                footerFormatted,
                footerFormatted)
        ) {
            val footer_samples = ViewBundleHelper.formatString(arrayOf<Any?>(),
                1,
                footerFormatted,
                "",
                ""
            )
            messageText?.text = footer_samples
            titleText?.text = getString(
                R.string.afp, NetUtils.decodeString("", "")
            )
            headerText?.text = SubscriptionChecker.getDiscountPrice() +
                    getString(R.string.bb4)
        }
        footerText?.visibility = View.GONE
    }

    /**
     * The regular state shows the price block, colours the title, and puts the regular price with
     * the bb4 suffix in the header.
     */
    override fun showRegularState() {
        priceBlockView?.visibility = View.VISIBLE
        bottomBarView?.visibility = View.GONE
        nextButton?.visibility = View.VISIBLE
        footerText?.visibility = View.GONE
        // requireContext throws if the fragment is detached, so this must run only while attached.
        val textColor = ContextCompat.getColor(requireContext(), R.color.l1)
        titleText?.setTextColor(textColor)
        headerText?.text = SubscriptionChecker.getRegularPrice() +
                getString(R.string.bb4)
        titleText?.text = resources.getString(R.string.amg)

        val localizedText = localizeNumber(SubscriptionChecker.getDiscountPercent().toString())
        val footerFormatted = resources.getString(R.string.aki)
        // If aki is empty, the method returns early and the message keeps its earlier text.
        if (TextUtils.isEmpty(footerFormatted)) return
        var footer_samples = ViewBundleHelper.formatString(
            arrayOf<Any?>(),
            1,
            footerFormatted,
            "",
            ""
        )
        messageText?.text = footer_samples
    }


    /**
     * When the user is subscribed it posts purchaseCompleted, then starts a scan in mode 2 for
     * planType 20 or mode 4 for 21, or the report for 22; any other planType opens nothing.
     */
    override fun handleResultNavigation(index: Int) {
        try {
            context?.let { ctx ->
                if (SubscriptionChecker.isSubscribed(ctx)) {
                    SubscriptionChecker.purchaseCompleted.postValue(true)
                    when (planType) {
                        20 -> activity?.let {
                            ScanActivity.Launcher.start(
                                it,
                                2
                            )
                        }
                        21 -> activity?.let {
                            ScanActivity.Launcher.start(
                                it,
                                4
                            )
                        }
                        22 -> activity?.let {
                            report?.let { result ->
                                AnalysisReportActivity.Launcher.start(
                                    it, result
                                )
                            }
                        }
                    }
                }
                // The screen closes even when the user is not subscribed, but only while a context
                // exists.
                closeScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isEligibleForPlan() = false
    /**
     * Index 0 and index 1 have their own keys; every other index shares a third key.
     */
    override fun getActionKey(index: Int): String {
        return when (index) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
    }


    /**
     * Does nothing unless the host is PlanGeneratingActivity.
     */
    override fun handleContinueClick() {
        val activity = activity
        if (activity is PlanGeneratingActivity) {
            PlanGeneratingActivity.cancelBack(activity)
        }
    }


    /**
     * PayActivity simply finishes; PlanGeneratingActivity leaves through cancelBack; any other
     * host stays open.
     */
    fun closeScreen() {
        when (val activity = activity) {
            is PayActivity -> activity.finish()
            is PlanGeneratingActivity -> PlanGeneratingActivity.cancelBack(activity)
        }
    }
    override fun onDestroyView() {
        rippleView2?.stop()
        // A null token removes every pending callback and message on the handler.
        uiHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The event is logged on every start, but only when the host is PlanGeneratingActivity.
        if (activity is PlanGeneratingActivity)
            EventLogger.logEvent(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), "")
    }

    companion object {
        /**
         * Index the flow starts from.
         */
        const val INITIAL_INDEX = 0

        /** The layout modes of the two tabs (see updateTabState). */
        const val LAYOUT_ORIGINAL = 0
        const val LAYOUT_MOUNT = 1

        /**
         * Runs once, when the companion is first loaded; the returned value is discarded.
         */
        init {
            NetUtils.decodeString("", "")
        }
    }
}
