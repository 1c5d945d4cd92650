/*
 * Backs a family of purchase screens. It picks one of two layouts from the screen height, binds
 * the price, tab, switch and countdown views, and fills them from SubscriptionChecker prices. It
 * logs analytics events whose names are assembled in StringBuffers from the fragment type,
 * layoutMode, the auto-renew switch and the host activity. A purchase button click runs the
 * matching entry in the shared view model's purchaseActions. The order is onCreateView (sets
 * layoutVariant), then getLayoutId, then onViewReady (binds views, reads arguments, wires
 * listeners, refreshes prices and tabs). onDestroyView cancels animations and handler messages.
 */
package app.anim

import app.analytics.AdConfig2
import app.analytics.AdController
import app.context.Analytics
import base.BaseFragment
import app.subscription.SubscriptionChecker
import app.guide.TagCache
import app.events.BufferWriter as BufferHelper
import app.callbacks.DialogClickListener
import common.LayoutAdjustRunnable
import app.callbacks.MultiTaskRunnable
import common.PurchaseStateCallback
import common.SubscribedUserProvider
import app.callbacks.ViewBundleHelper
import app.config.LocaleConfig
import app.config.ProfileConfig
import effects.ScrollRunnable
import app.context.AppContextHolder
import app.core.EventLogger
import flags.PlanFlowProvider
import fonts.FontLoader
import app.plan.ui.PlanGuideFragment
import app.events.BundleLogger
import app.events.HtmlFormatter
import app.events.TextHelper
import app.systembars.FragmentInsetsHelper
import layout.LayoutScaler
import app.callbacks.DialogClickListener as DialogClickListenerDialog
import app.dialog.ScoringClickListener
import app.dialog.TakeGuideClickListener
import app.locale.LanguageManager
import metrics.ScreenMetrics
import app.strings.NetUtils
import app.log2.SettingsPrefs
import premium.PremiumFragment
import premium.ViewState
import app.util.IntHashUtils
import app.tasks.ViewActionRunnable
import app.text.StringUtils
import app.callback2.ViewTouchListener
import app.tasks2.UiTaskRunnable
import app.core.AppConstants
import app.core.AppCoreEventUtils
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.transfer.IapViewModel
import face.yoga.exercise.massage.skincare.activity.AnalysisReportActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity
import face.yoga.exercise.massage.skincare.views.IapCountDownView
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Subclasses supply getActionKey and isEligibleForPlan. Many branches below test the concrete type
 * (PlanResultFragment, UnlockPromoFragment, CountdownIapFragment, TrialIapFragment,
 * PayIapFragment, PremiumFragment), so a subclass changes behaviour wherever one of those checks
 * names it.
 */
abstract class BasePlanFragment : BaseFragment() {

    /**
     * Scoped to the host activity through activityViewModels, so the activity and sibling
     * fragments see the same purchase actions and posted steps.
     */
    val viewModel: IapViewModel by activityViewModels()
    /**
     * Returns the same instance as viewModel, not a second view model.
     */
    val planViewModel: IapViewModel get() = viewModel
    /**
     * Computed once, on first access, by PlanFlowProvider. Later changes to its source are not
     * picked up by this fragment.
     */
    val isPlanFlow: Boolean by lazy(PlanFlowProvider(1))
    /**
     * Selects the 0, 1, 2 or other branch in flowSuffix, buildStartEventName, trackScreenView and
     * updateTabState. onViewReady resets it to 1 for every fragment except PlanResultFragment.
     */
    var layoutMode = 1
    /**
     * Written in onCreateView before super.onCreateView inflates, so getLayoutId reads the value
     * for this screen. 11112 also enables the LayoutAdjustRunnable post in onViewReady.
     */
    var layoutVariant = 11111
    /**
     * Lazy, so the provider runs once and later subscription changes are not reflected here.
     */
    val isSubscribedUser: Boolean by lazy(SubscribedUserProvider(this, 3))
    /**
     * Appended as a number to the event names built by buildEventName.
     */
    val dayCount: Int by lazy(TrialDaysProvider())
    /**
     * Lets handleContinueClick take its setResultCode shortcut at most once per fragment instance.
     */
    var firstRun = true
    /**
     * Holds the animation steps queued by enqueueAnimations. runNextAnimation takes one step per
     * call, and an empty queue ends the sequence.
     */
    val messageQueue = ConcurrentLinkedQueue<DelayedMessage>()
    /**
     * Runs on the main looper and hands messages to ScrollHandlerCallback. onViewReady schedules
     * message 111 for CountdownIapFragment, and onDestroyView removes every pending message and
     * callback.
     */
    val uiHandler = Handler(Looper.getMainLooper(), ScrollHandlerCallback(this))
    /**
     * Computed once. onViewReady, setupTabBackgrounds and showWithAnimation compare it against a
     * decoded code to choose styling and animation.
     */
    val languageCode: String by lazy(LanguageCodeProvider())

    // Views
    var progressView: View? = null
    /**
     * The JvmName annotations move the property accessors to getContentLayout/setContentLayout,
     * because a generated getContentView() would clash on the JVM with the override below.
     */
    @get:JvmName("getContentLayout") @set:JvmName("setContentLayout")
    var contentView: View? = null
    /**
     * Returns the view bound in onViewReady. It is null until that method runs.
     */
    override fun getContentView(): View? = contentView
    var topBarView: View? = null
    var headerContainer: View? = null
    var slideView: View? = null
    var slideTargetView: View? = null
    var rippleView: PrepiumRippleView? = null
    var bottomSheetView: View? = null
    var scrollView: NestedScrollView? = null
    var illustrationView: ImageView? = null
    var bottomBarView: View? = null
    var nextButton: TextView? = null
    var ctaLabelTop: TextView? = null
    var ctaLabelBottom: TextView? = null
    var skipView: View? = null
    var promoView: View? = null
    var hintView: AppCompatTextView? = null
    var headerView: View? = null
    var loadingView: View? = null

    // Tab
    var tabFirstView: View? = null
    var tabFirstIndicator: View? = null
    var tabSecondView: View? = null
    var tabSecondIndicator: View? = null

    // Plan info
    var planType: Int? = null
    var subType: Int? = null
    /**
     * Null only when arguments are null; otherwise getString falls back to its given default when
     * the key is absent.
     */
    var categoryName: String? = null
    var categoryLabel: String? = null

    // Header views
    var helpButton: View? = null
    var closeButton: View? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var priceLabelView: TextView? = null
    var priceValueView: TextView? = null
    var originalPriceView: TextView? = null
    var footnoteView: TextView? = null
    var footerView: View? = null
    var planTitleOne: AppCompatTextView? = null
    var planTitleTwo: AppCompatTextView? = null
    var planTitleThree: AppCompatTextView? = null
    var planChipOne: AppCompatTextView? = null
    var planChipTwo: AppCompatTextView? = null
    var planChipThree: AppCompatTextView? = null
    var planChipFour: AppCompatTextView? = null
    var bottomDividerView: View? = null
    var actionTextView: TextView? = null
    var priceBlockView: View? = null

    // Countdown
    var countdownView: View? = null
    var countdownContainer: ConstraintLayout? = null
    var discountTextView: TextView? = null
    var autoRenewSwitch: SwitchCompat? = null
    var disabledSwitch: SwitchCompat? = null
    /**
     * Checked in showWithAnimation so a running fade is not restarted, and cancelled in
     * onDestroyView.
     */
    var fadeAnimator: ValueAnimator? = null
    var isPaused = false

    /**
     * Returns false for PlanResultFragment and UnlockPromoFragment. That gates the start event in
     * onStart, the core event in handleSubscriptionClick and all of trackScreenView.
     */
    fun supportsPlanActions(): Boolean {
        return this !is PlanResultFragment && this !is UnlockPromoFragment
    }

    /**
     * Logs one event on every start. planType 38 uses buildStartEventName(false), which yields
     * only that builder's prefix because singleMode is false; other types use
     * buildEventName(false).
     */
    override fun onStart() {
        super.onStart()
        if (isFragmentGone()) return
        if (context != null && supportsPlanActions()) {
            if (planType == 38) {
                EventLogger.logEvent(context, NetUtils.decodeString("", ""), buildStartEventName(false))
            } else {
                EventLogger.logEvent(context, NetUtils.decodeString("", ""), buildEventName(false))
            }
        }
    }

    /**
     * True when the UI must not be touched. That covers no activity, a destroyed or finishing
     * activity, not added, being removed, detached, or hidden. A hidden fragment therefore also
     * skips the work guarded by this check, which most entry points here call first.
     */
    fun isFragmentGone(): Boolean {
        return activity == null || activity!!.isDestroyed || activity!!.isFinishing ||
            !isAdded || isRemoving || isDetached || isHidden
    }

    /**
     * initLiveData runs in lifecycleScope. The purchaseState observer is tied to this fragment as
     * LifecycleOwner, so LiveData removes it when that lifecycle is destroyed.
     */
    fun startObservers() {
        lifecycleScope.launch { initLiveData() }
        SubscriptionChecker.purchaseState.observe(this, PurchaseStateCallback(this, 1))
    }

    /**
     * Acts only when the parent fragment is a PlanGuideFragment with a context. For premium users
     * it routes by sourceType: 20 and 21 start ScanActivity with 2 and 4, 22 opens
     * AnalysisReportActivity when planItem is non-null, and 34 sets a result carrying the extras
     * on a PayActivity host. Any other sourceType just exits. Exceptions are printed and
     * swallowed.
     */
    open fun handleResultNavigation(intentKey: Int) {
        if (isFragmentGone()) return
        val parent = parentFragment
        val guideFragment = if (parent is PlanGuideFragment) parent else null
        try {
            if (guideFragment != null && guideFragment.context != null) {
                if (SubscriptionChecker.isPremium(guideFragment.context)) {
                    // Set before navigating so that purchaseState observers see the premium state
                    // even as the flow exits.
                    SubscriptionChecker.purchaseState.value = true
                    when (guideFragment.sourceType) {
                        20 -> {
                            guideFragment.activity?.let { ScanActivity.start(it, 2) }
                        }
                        21 -> {
                            guideFragment.activity?.let { ScanActivity.start(it, 4) }
                        }
                        22 -> {
                            val activity = guideFragment.activity
                            if (activity != null) {
                                val result = guideFragment.planItem
                                if (result != null) {
                                    AnalysisReportActivity.start(activity, result)
                                }
                            }
                        }
                        34 -> {
                            val payActivity = guideFragment.activity as? PayActivity
                            if (payActivity != null) {
                                val intent = Intent()
                                intent.putExtra(NetUtils.decodeString("", ""), payActivity.extras)
                                // -1 is Activity.RESULT_OK.
                                payActivity.setResult(-1, intent)
                            }
                        }
                    }
                }
                // Reached for premium and non-premium users alike, so the guide flow always exits
                // once its context exists.
                guideFragment.exitFlow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a purchase button index to the key passed with that button's action in
     * handleSubscriptionClick.
     */
    abstract fun getActionKey(btnIndex: Int): String

    /**
     * Depends on layoutVariant, which onCreateView sets just before the base class inflates.
     */
    override fun getLayoutId(): Int {
        return if (layoutVariant == 11111) 2131558727 else 2131558726
    }

    /**
     * Final and empty, so subclasses cannot hook here; all binding happens in onViewReady.
     */
    final override fun setupViews() {}

    /**
     * The steps run in order. Views are bound, arguments are read, the header margin is set, then
     * listeners and observers are attached. Styling, countdown scheduling and posted runnables
     * follow, then updateBottomRow, updateTabState, fonts and the RTL flip. The later steps read
     * views and layoutMode set by the earlier ones.
     */
    override fun onViewReady() {
        FragmentInsetsHelper.applyFragmentInsets(this)
        progressView = findView(2131362233)
        contentView = findView(2131362840)
        headerContainer = findView(2131363201)
        slideView = findView(2131363202)
        slideTargetView = findView(2131363222)
        rippleView = findView(2131363888) as PrepiumRippleView?
        topBarView = findView(2131363292)
        bottomSheetView = findView(2131364476)
        scrollView = findView(2131363727) as NestedScrollView?
        bottomBarView = findView(2131365196)
        illustrationView = findView(2131363174) as ImageView?
        nextButton = findView(2131362799) as TextView?
        headerView = findView(2131363404)
        ctaLabelTop = findView(2131362798) as TextView?
        ctaLabelBottom = findView(2131364622) as TextView?
        skipView = findView(2131362221)
        promoView = findView(2131365217)
        tabFirstView = findView(2131364373)
        tabSecondView = findView(2131364375)
        tabSecondIndicator = findView(2131364374)
        tabFirstIndicator = findView(2131364376)
        helpButton = findView(2131363068)
        priceBlockView = findView(2131365194)
        closeButton = findView(2131363069)
        titleView = findView(2131364955) as TextView?
        subtitleView = findView(2131364954) as TextView?
        priceLabelView = findView(2131364958) as TextView?
        priceValueView = findView(2131364959) as TextView?
        originalPriceView = findView(2131364957) as TextView?
        footnoteView = findView(2131364956) as TextView?
        subtitleView = findView(2131364954) as TextView?
        actionTextView = findView(2131365049) as TextView?
        footerView = findView(2131364630)
        planTitleOne = findView(2131364865) as AppCompatTextView?
        planTitleTwo = findView(2131364864) as AppCompatTextView?
        planTitleThree = findView(2131364863) as AppCompatTextView?
        planChipOne = findView(2131364797) as AppCompatTextView?
        planChipTwo = findView(2131364798) as AppCompatTextView?
        planChipThree = findView(2131364799) as AppCompatTextView?
        planChipFour = findView(2131364800) as AppCompatTextView?
        bottomDividerView = findView(2131362839)
        hintView = findView(2131364746) as AppCompatTextView?
        loadingView = findView(2131363174)

        // A missing key gives 0 rather than null, because Bundle.getInt returns its default.
        planType = arguments?.getInt(NetUtils.decodeString("", ""))
        subType = arguments?.getInt(NetUtils.decodeString("", ""))
        categoryName = arguments?.getString(NetUtils.decodeString("", ""), "")
        categoryLabel = arguments?.getString(NetUtils.decodeString("", ""), "")

        countdownView = findView(2131363359)
        countdownContainer = findView(2131362586) as ConstraintLayout?
        val discountView = findView(2131362780) as TextView?
        discountTextView = discountView
        // Formats the discount text with 7 as its single argument.
        discountView?.text = getString(2132018618, 7)
        autoRenewSwitch = findView(2131364517) as SwitchCompat?
        val disabledView = findView(2131364518) as SwitchCompat?
        disabledSwitch = disabledView
        // This switch stays disabled. updateTabState swaps its visibility with autoRenewSwitch to
        // show the inactive state.
        disabledView?.isEnabled = false

        val ctx = context
        if (ctx != null) {
            ScreenMetrics.init(ctx)
            LayoutScaler.init(ctx)
            // The top margin takes the larger of the status bar height and minMargin. For example,
            // a 63 px bar with an 80 px minimum gives 80, and a 96 px bar gives 96.
            val statusBarHeight = AppUtils.getStatusBarHeight(context)
            val minMargin = ctx.resources.getDimensionPixelSize(2131165861)
            val params = headerContainer?.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.topMargin = if (statusBarHeight < minMargin) minMargin else statusBarHeight
            }
            // Assigning layoutParams back makes the view request a new layout with the changed
            // margin.
            headerContainer?.layoutParams = params
        }

        headerContainer?.setOnClickListener(DialogClickListener(this, 3))
        bottomBarView?.setOnClickListener(DialogClickListenerDialog(this, 3))
        scrollView?.setOnTouchListener(ViewTouchListener(this, 1))
        // PlanResultFragment keeps whatever layoutMode it already holds, which is 1 unless it set
        // another value earlier.
        if (this !is PlanResultFragment) layoutMode = 1
        scrollView?.setOnScrollChangeListener(ScrollToolbarListener(this))
        closeButton?.setOnClickListener(ScoringClickListener(this, 2))
        helpButton?.setOnClickListener(TakeGuideClickListener(this, 4))

        // Runs after the click and scroll listeners are attached and before any price or tab
        // refresh below.
        startObservers()

        if (this !is UnlockPromoFragment) {
            setupTabBackgrounds()
            // The CTA restyle needs both labels bound. It shows the top label, resizes the bottom
            // one, gives it a start drawable and moves its spacing from the top margin to the
            // bottom margin.
            if (!isFragmentGone() && ctaLabelBottom != null) {
                val topLabel = ctaLabelTop
                if (topLabel != null) {
                    topLabel.visibility = View.VISIBLE
                    // getDimension returns pixels, so setTextSize uses unit 0
                    // (TypedValue.COMPLEX_UNIT_PX) to avoid scaling the size twice.
                    val dimension = resources.getDimension(2131167245)
                    ctaLabelBottom?.setTextSize(0, dimension)
                    val bottomParams = ctaLabelBottom!!.layoutParams as ConstraintLayout.LayoutParams
                    ctaLabelBottom?.setCompoundDrawablesRelativeWithIntrinsicBounds(2131232186, 0, 0, 0)
                    bottomParams.topMargin = 0
                    bottomParams.bottomMargin = resources.getDimension(2131165735).toInt()
                    ctaLabelBottom?.layoutParams = bottomParams
                    ctaLabelTop?.text = resources.getString(2132017194)
                    ctaLabelBottom?.text = resources.getString(2132018138)
                }
            }
            progressView?.visibility = View.VISIBLE
            // CountdownIapFragment hides both countdown views. Under the matching iapStyle, plan
            // flow keeps countdownView INVISIBLE, which still reserves its space, and shows the
            // container; otherwise both are GONE. Other styles keep the layout's own visibility.
            if (this is CountdownIapFragment) {
                countdownContainer?.visibility = View.GONE
                countdownView?.visibility = View.GONE
            } else if (AdConfig2.iapStyle == NetUtils.decodeString("", "")) {
                if (isPlanFlow) {
                    countdownView?.visibility = View.INVISIBLE
                    countdownContainer?.visibility = View.VISIBLE
                } else {
                    countdownContainer?.visibility = View.GONE
                    countdownView?.visibility = View.GONE
                }
            }
            // Toggling the switch is handled by AutoRenewCheckListener, and the switch's checked
            // state also feeds flowSuffix, buildEventName and updateTabState.
            autoRenewSwitch?.setOnCheckedChangeListener(AutoRenewCheckListener(this))
        }

        // For CountdownIapFragment, any pending 112 is dropped and 111 is sent. Subscribed users
        // get it immediately, others after AdConfig2.getTimeoutMillis(). ScrollHandlerCallback
        // handles both, and onDestroyView cancels them.
        if (this is CountdownIapFragment) {
            progressView?.post(MultiTaskRunnable(this, 1))
            uiHandler.removeMessages(112)
            if (isSubscribedUser) {
                uiHandler.sendEmptyMessage(111)
            } else {
                uiHandler.sendEmptyMessageDelayed(111, AdConfig2.getTimeoutMillis())
            }
        }

        // Exactly one of two runnables is posted, chosen by languageCode. Posting makes each run
        // on the UI thread after this method has returned.
        if (languageCode == NetUtils.decodeString("", "")) {
            bottomBarView?.post(UiTaskRunnable(this, 7))
        } else {
            rippleView?.post(ScrollRunnable(this, 5))
        }

        // A failure while filling prices is ignored so the rest of view setup still runs.
        try {
            updateBottomRow()
        } catch (_: Exception) {}

        // Runs after updateBottomRow, so its choice of nextButton and headerView visibility
        // overrides the one made by the price methods.
        updateTabState()
        // Looks the progress view up again by id instead of using the progressView field bound
        // above.
        val progress = findView(2131362233)
        if (progress != null) {
            progress.post(ViewActionRunnable(4, this, progress))
        }

        if (context != null && context?.resources != null) {
            val manufacturer = Build.MANUFACTURER
            // Only for the matching manufacturer: the first plan title gets the regular font, and
            // the other two get the bold font plus fake bold.
            if (manufacturer.lowercase(Locale.getDefault()) == NetUtils.decodeString("", "")) {
                val regularTypeface = FontLoader.load(2131296266, AppContextHolder.get())
                val boldTypeface = FontLoader.load(2131296267, AppContextHolder.get())
                planTitleOne?.typeface = regularTypeface
                planTitleTwo?.typeface = boldTypeface
                planTitleTwo?.paint?.isFakeBoldText = true
                planTitleThree?.typeface = boldTypeface
                planTitleThree?.paint?.isFakeBoldText = true
            }
            // For the matching locale language the third title is drawn fake bold regardless of
            // manufacturer.
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                planTitleThree?.paint?.isFakeBoldText = true
            }
            // Only the 11112 layout posts this adjustment, and only when the divider, first title
            // and all four chips are bound.
            if (layoutVariant == 11112 && bottomDividerView != null && planTitleOne != null &&
                planChipOne != null && planChipTwo != null && planChipThree != null && planChipFour != null
            ) {
                view?.post(LayoutAdjustRunnable(this, 8))
            }
        }

        // Mirrors these two views for right-to-left layouts.
        LayoutUtils.flipViewForRtl(contentView)
        LayoutUtils.flipViewForRtl(slideTargetView)
    }

    /**
     * Empty hook for subclasses.
     */
    open fun onContentReady() {}

    /**
     * Applies only for the matching languageCode, giving both tabs one background and both
     * indicators another.
     */
    open fun setupTabBackgrounds() {
        if (languageCode != NetUtils.decodeString("", "")) return
        tabFirstView?.setBackgroundResource(2131231034)
        tabSecondIndicator?.setBackgroundResource(2131231030)
        tabSecondView?.setBackgroundResource(2131231034)
        tabFirstIndicator?.setBackgroundResource(2131231030)
    }

    /**
     * Chooses layoutVariant before the base class inflates, comparing the room left under a
     * background scaled at 375:466 to the screen width against the content height. Example: width
     * 1080 and extra 100 give bgHeight 1080/375*466+100 = 1442.08. A height of 2000 then leaves
     * 557.92, and with contentHeight minus the subtracted dimension at 700, 557.92 < 700 selects
     * 11112.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (context != null) {
            // Uses the compact layout when the screen is too short for the full one
            val variant: Int
            if (context != null) {
                val screenWidth = DisplayUtils.getScreenWidth(context)
                val screenHeight = DisplayUtils.getScreenHeight(context)
                val extraHeight = if (AdConfig2.iapStyle == NetUtils.decodeString("", "")) {
                    context!!.resources.getDimension(2131165808)
                } else {
                    context!!.resources.getDimension(2131165808)
                }
                val bgHeight = screenWidth / 375.0f * 466 + extraHeight
                val headerHeight = context!!.resources.getDimension(2131165839)
                val contentHeight = context!!.resources.getDimension(2131165887) + headerHeight
                variant = if (screenHeight - bgHeight < contentHeight - context!!.resources.getDimension(2131165849)) {
                    11112
                } else {
                    11111
                }
            } else {
                variant = 11111
            }
            // Assigned only when a context exists; without one, layoutVariant keeps its previous
            // value.
            layoutVariant = variant
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Releases the countdown view and clears the animation queue so runNextAnimation finds
     * nothing. It also stops the ripple and removes all handler messages, so no queued work
     * touches views after they are destroyed. All of this runs before super.onDestroyView.
     */
    override fun onDestroyView() {
        countdownView?.findViewById<IapCountDownView>(2131362916)?.release()
        countdownView = null
        fadeAnimator?.cancel()
        messageQueue.clear()
        rippleView?.stop()
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Final and only calls super, so subclasses cannot save extra state here and this class adds
     * none.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * The order is a one-time core event, a click event, a preference write for special plan
     * types, and then the purchase action. The click event name is the source name of planType (11
     * when null), a separator and a suffix, with categoryName added for type 12.
     */
    open fun handleSubscriptionClick(buttonIndex: Int) {
        if (isFragmentGone()) return

        if (supportsPlanActions()) {
            AppCoreEventUtils.sendCoreEventOnce(NetUtils.decodeString("", ""))
        }

        val eventName = NetUtils.decodeString("", "")
        val eventSuffix = NetUtils.decodeString("", "")
        val ctx = context!!
        val typeCode = planType ?: 11
        val nameVal = categoryName
        val buffer = StringBuffer()
        buffer.append(Analytics.sourceName(typeCode))
        buffer.append(NetUtils.decodeString("", ""))
        buffer.append(eventSuffix)
        // For example, planType 12 with a non-empty categoryName adds a separator and the name;
        // other types never include it.
        if (typeCode == 12 && !TextUtils.isEmpty(nameVal)) {
            buffer.append(NetUtils.decodeString("", ""))
            buffer.append(nameVal)
        }
        EventLogger.logEvent(ctx, eventName, buffer.toString())

        if (isSpecialPlanType()) {
            SettingsPrefs.putBoolean(context, NetUtils.decodeString("", ""), true)
        }

        val actionKey = getActionKey(buttonIndex)
        // getOrNull returns null for an index outside purchaseActions, so the click is logged but
        // no purchase starts.
        val handler = viewModel.purchaseActions.getOrNull(buttonIndex)
        if (handler != null) {
            val activity = requireActivity()
            handler.invoke(activity, actionKey)
        }
    }

    /**
     * Returns "" without a context or when the fragment is gone. Otherwise it joins the profile
     * status (or a replacement for one specific status) and a separator. TrialIap and Premium
     * fragments add a plan tag chosen by iapStyle and the switch; Countdown fragments add a pair.
     * Both then add an optional flowSuffix when eventVariant is true, plus dayCount. The name ends
     * with a PayActivity source code or a planStep piece.
     */
    fun buildEventName(eventVariant: Boolean): String {
        if (context != null && !isFragmentGone()) {
            val isAutoRenew = AdConfig2.iapStyle == NetUtils.decodeString("", "")
            val status = if (ProfileConfig.getInstance().getStatus() == NetUtils.decodeString("", "")) {
                NetUtils.decodeString("", "")
            } else {
                ProfileConfig.getInstance().getStatus()
            }
            val sb = StringBuffer()
            sb.append(status)
            sb.append(NetUtils.decodeString("", ""))

            if (this is TrialIapFragment || this is PremiumFragment) {
                val switch = autoRenewSwitch
                val planTag = if (isAutoRenew && switch != null && switch.isChecked) {
                    NetUtils.decodeString("", "")
                } else {
                    NetUtils.decodeString("", "")
                }
                sb.append(planTag)
                sb.append(NetUtils.decodeString("", ""))
                if (eventVariant) sb.append(flowSuffix + "_")
                sb.append(dayCount)
            }
            if (this is CountdownIapFragment) {
                if (isSubscribedUser) {
                    BufferHelper.appendPair("", "", sb, "", "")
                    if (eventVariant) sb.append(flowSuffix + "_")
                    sb.append(dayCount)
                } else {
                    BufferHelper.appendPair("", "", sb, "", "")
                    if (eventVariant) sb.append(flowSuffix + "_")
                    sb.append(dayCount)
                }
            }
            // A PayActivity host with valid LocaleConfig returns here, so the planStep piece below
            // is never appended for it.
            if (activity is PayActivity && LocaleConfig.getInstance().isValid()) {
                val payActivity = activity as? PayActivity
                // Gives 6 when screenType is 341 and 5 for any other screenType.
                val sourceCode: Int? = if (payActivity != null) {
                    if (payActivity.screenType != 341) 5 else 6
                } else {
                    null
                }
                return sb.append(NetUtils.decodeString("", "")).append(sourceCode).toString()
            }
            // Steps 0, 1 and 2 come from PlanGeneratingActivity; any other host reports 3 and
            // takes the else branch.
            when (planStep) {
                0 -> BufferHelper.appendPair("", "", sb, "", "")
                1 -> BufferHelper.appendPair("", "", sb, "", "")
                2 -> BufferHelper.appendPair("", "", sb, "", "")
                else -> BufferHelper.appendPair("", "", sb, "", "")
            }
            return sb.toString()
        }
        return ""
    }

    /**
     * Recomputed on every read, so it reflects the switch state at the moment an event name is
     * built. In mode 1 the fragment type decides whether the switch or isPlanFlow picks the text;
     * mode 2 uses isPlanFlow alone.
     */
    val flowSuffix: String
        get() = when (layoutMode) {
            0 -> NetUtils.decodeString("", "")
            1 -> {
                if (this is TrialIapFragment || this is PremiumFragment) {
                    val switch = autoRenewSwitch
                    if (switch != null && switch.isChecked) {
                        NetUtils.decodeString("", "")
                    } else {
                        NetUtils.decodeString("", "")
                    }
                } else if (!isPlanFlow) {
                    NetUtils.decodeString("", "")
                } else {
                    NetUtils.decodeString("", "")
                }
            }
            2 -> if (!isPlanFlow) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }

    /**
     * The host PlanGeneratingActivity's step, or 3 for any other host. It feeds buildEventName and
     * buildTrackingId.
     */
    val planStep: Int
        get() = if (activity is PlanGeneratingActivity) {
            (activity as PlanGeneratingActivity).step
        } else 3

    /**
     * Plan types 11, 18, 19 and 31. It compares planType directly, so a null planType is not
     * special, while the event builders substitute 11 for null.
     */
    fun isSpecialPlanType(): Boolean {
        return planType == 11 || planType == 18 || planType == 19 || planType == 31
    }

    /**
     * Decided by each subclass. handleContinueClick combines it with isSubscribedUser to choose
     * the discount shortcut.
     */
    abstract fun isEligibleForPlan(): Boolean

    /**
     * Returns "" when subType is null or -1. A subType of 1 maps to 2 on planStep 1 and stays 1
     * otherwise; any other n becomes n+1, so 0 gives 1 and 3 gives 4. A non-empty categoryName is
     * then appended with its pair and closing piece, or, failing that, a non-empty categoryLabel.
     */
    fun buildTrackingId(): String {
        val sb = StringBuffer()
        val sub = subType
        if (sub == null || sub != -1) {
            var mapped = subType
            if (mapped != null) {
                if (mapped == 1) {
                    if (planStep == 2) mapped = 1
                    if (planStep == 1) mapped = 2
                } else {
                    mapped = subType!! + 1
                }
                sb.append(mapped)
                val name = categoryName
                if (name != null && !TextUtils.isEmpty(name)) {
                    BufferHelper.appendPair("", "", sb, "", "")
                    sb.append(categoryName)
                    sb.append(NetUtils.decodeString("", ""))
                } else {
                    val label = categoryLabel
                    if (label != null && !TextUtils.isEmpty(label)) {
                        BufferHelper.appendPair("", "", sb, "", "")
                        sb.append(categoryLabel)
                        sb.append(NetUtils.decodeString("", ""))
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Returns "" without a context or when gone. Otherwise it starts with a fixed prefix and, only
     * when singleMode is true, adds a piece chosen by layoutMode. In mode 1 only PayIapFragment
     * consults the auto-renew switch.
     */
    fun buildStartEventName(singleMode: Boolean): String {
        if (context == null || isFragmentGone()) return ""
        val sb = StringBuffer()
        sb.append(NetUtils.decodeString("", ""))
        if (singleMode) {
            sb.append(
                when (layoutMode) {
                    0 -> NetUtils.decodeString("", "")
                    1 -> {
                        if (this is PayIapFragment) {
                            val switch = autoRenewSwitch
                            if (switch != null && switch.isChecked) {
                                NetUtils.decodeString("", "")
                            } else {
                                NetUtils.decodeString("", "")
                            }
                        } else NetUtils.decodeString("", "")
                    }
                    2 -> NetUtils.decodeString("", "")
                    else -> NetUtils.decodeString("", "")
                }
            )
        }
        return sb.toString()
    }

    /**
     * In mode 0 it saves a setting of the app params, "_" and the tracking id, plus a category tag
     * for countdown or trial fragments. In mode 1 countdown and trial fragments log a bundle event
     * and a BundleLogger event. Other modes and fragment types record nothing.
     */
    fun trackScreenView() {
        if (!supportsPlanActions()) return
        if (context == null) return
        val categoryTag = NetUtils.decodeString("", "")
        if (layoutMode == 0) {
            val ctx = context!!
            val propertyName = NetUtils.decodeString("", "")
            AdController.saveSetting(ctx, propertyName, AppConstants.buildParams(context!!) + "_" + buildTrackingId())
            if (this is CountdownIapFragment) {
                AdController.saveSetting(context, categoryTag, NetUtils.decodeString("", ""))
            }
            if (this is TrialIapFragment) {
                AdController.saveSetting(context, categoryTag, NetUtils.decodeString("", ""))
            }
        }
        if (layoutMode == 1) {
            if (this is CountdownIapFragment) {
                val ctx = context!!
                val eventKey: String
                val eventSalt: String
                // For countdown fragments the event name is decoded from a key and salt chosen by
                // isPlanFlow.
                if (isPlanFlow) {
                    eventKey = ""
                    eventSalt = ""
                } else {
                    eventKey = ""
                    eventSalt = ""
                }
                val eventName = NetUtils.decodeString(eventKey, eventSalt)
                val value = IntHashUtils.concat(AppConstants.buildParams(context!!), "_", buildTrackingId(), "value")
                val paramKey = NetUtils.decodeString("", "")
                val bundle = Bundle()
                bundle.putString(paramKey, value)
                EventLogger.logBundle(ctx, bundle, eventName)
                val label = NetUtils.decodeString("", "")
                BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), label, categoryTag)
            }
            if (this is TrialIapFragment) {
                val ctx = context!!
                val eventName = NetUtils.decodeString("", "")
                val value = IntHashUtils.concat(AppConstants.buildParams(context!!), "_", buildTrackingId(), "value")
                val paramKey = NetUtils.decodeString("", "")
                val bundle = Bundle()
                bundle.putString(paramKey, value)
                EventLogger.logBundle(ctx, bundle, eventName)
                val label = NetUtils.decodeString("", "")
                BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), label, categoryTag)
            }
        }
    }

    /**
     * Selects the first tab in mode 0 and the second tab in every other mode. The auto-renew
     * switch is active only when the fragment is not a countdown fragment, iapStyle matches and
     * layoutMode is 1; otherwise it is dimmed to 0.3 and replaced by disabledSwitch.
     */
    open fun updateTabState() {
        if (context == null) return
        var shouldHideBottomSheet = true
        if (layoutMode == 0) {
            tabFirstView?.isSelected = true
            tabSecondView?.isSelected = false
            tabSecondIndicator?.visibility = View.GONE
            tabFirstIndicator?.visibility = View.VISIBLE
            headerView?.visibility = View.GONE
            nextButton?.visibility = View.VISIBLE
        } else {
            tabFirstView?.isSelected = false
            tabSecondView?.isSelected = true
            tabSecondIndicator?.visibility = View.VISIBLE
            tabFirstIndicator?.visibility = View.GONE
        }

        val isAutoRenewEligible = AdConfig2.iapStyle == NetUtils.decodeString("", "")
        val isSubTypePlan = this is CountdownIapFragment
        if (!isSubTypePlan && isAutoRenewEligible && layoutMode == 1) {
            val switch = autoRenewSwitch
            // An unchecked switch shows the second and third titles; a checked or missing switch
            // shows only the first.
            if (switch != null && !switch.isChecked) {
                planTitleThree?.visibility = View.VISIBLE
                planTitleTwo?.visibility = View.VISIBLE
                planTitleOne?.visibility = View.GONE
            } else {
                planTitleThree?.visibility = View.GONE
                planTitleTwo?.visibility = View.GONE
                planTitleOne?.visibility = View.VISIBLE
            }
            discountTextView?.alpha = 1.0f
            autoRenewSwitch?.alpha = 1.0f
            autoRenewSwitch?.isEnabled = true
            autoRenewSwitch?.visibility = View.VISIBLE
            disabledSwitch?.visibility = View.GONE
        } else {
            planTitleThree?.visibility = View.GONE
            planTitleTwo?.visibility = View.GONE
            planTitleOne?.visibility = View.VISIBLE
            discountTextView?.alpha = 0.3f
            autoRenewSwitch?.alpha = 0.3f
            autoRenewSwitch?.isEnabled = false
            autoRenewSwitch?.visibility = View.INVISIBLE
            disabledSwitch?.visibility = View.VISIBLE
        }

        // The bottom sheet stays hidden only in mode 1 with plan flow, when either the switch is
        // checked under the matching style or the fragment is a CountdownIapFragment. Example:
        // mode 1, plan flow and a checked switch keep it true; mode 0 sets it false.
        val checkedSwitch = autoRenewSwitch
        if (isAutoRenewEligible && checkedSwitch != null && checkedSwitch.isChecked) {
            if (layoutMode != 1 || !isPlanFlow) {
                shouldHideBottomSheet = false
            }
        } else if (!isSubTypePlan || layoutMode != 1 || !isPlanFlow) {
            shouldHideBottomSheet = false
        }

        // This block decides nextButton and headerView visibility for every mode, overriding the
        // mode-0 settings above. Exceptions are ignored.
        try {
            setUnused(shouldHideBottomSheet)
            if (shouldHideBottomSheet) {
                nextButton?.visibility = View.GONE
                headerView?.visibility = View.VISIBLE
            } else {
                nextButton?.visibility = View.VISIBLE
                headerView?.visibility = View.GONE
            }
        } catch (_: Exception) {}
    }

    /**
     * Returns early when gone, without a context, or when the text resource is empty. With true,
     * the hint gets two lines: a save price (the localized original price in a format) joined with
     * the resource text by HtmlFormatter. A formatting failure is swallowed and the hint is built
     * without that part. With false, it shows one line of the resource text, visible in both
     * branches.
     */
    fun setUnused(isDiscountActive: Boolean) {
        if (isFragmentGone() || context == null) return
        val secondPrice = context!!.resources.getString(2132018217)
        if (secondPrice.isEmpty()) return

        if (isDiscountActive) {
            hintView?.visibility = View.VISIBLE
            var savePrice = ""
            if (context != null) {
                try {
                    val args = arrayOf<Any>(localizeNumber(SubscriptionChecker.getOriginalPrice().toString()))
                    val format = context!!.resources.getString(2132017620)
                    savePrice = String.format(format, *args)
                } catch (_: Exception) {}
            }
            hintView?.maxLines = 2
            val formattedHint = HtmlFormatter.concat("  ", savePrice, secondPrice)
            hintView?.text = formattedHint
        } else {
            if ((this is TrialIapFragment && layoutMode == 1) ||
                (this is PayIapFragment && layoutMode == 1)
            ) {
                hintView?.visibility = View.VISIBLE
            } else {
                hintView?.visibility = View.VISIBLE
            }
            hintView?.text = secondPrice
            hintView?.maxLines = 1
        }
    }

    /**
     * Shows the price block and header and hides nextButton. It returns after those visibility
     * changes if either format string is empty. Otherwise it sets the label, the price and the
     * action text with its colour, and hides the original price.
     */
    open fun showOneTimePrice() {
        priceBlockView?.visibility = View.VISIBLE
        headerView?.visibility = View.VISIBLE
        nextButton?.visibility = View.GONE
        val priceFormat = context?.resources?.getString(2132018264)
        val labelFormat = context?.resources?.getString(2132018015)
        if (TextUtils.isEmpty(priceFormat) || TextUtils.isEmpty(labelFormat)) return
        val args = arrayOf<Any>(localizeNumber(SubscriptionChecker.getOriginalPrice().toString()))
        String.format(priceFormat!!, *args)
        actionTextView?.setTextColor(ContextCompat.getColor(requireContext(), 2131099862))
        priceLabelView?.text = ViewBundleHelper.formatString(arrayOf<Any>(), 1, labelFormat!!, "", "")
        actionTextView?.text = getString(2132017421, NetUtils.decodeString("", ""))
        priceValueView?.text = ViewBundleHelper.formatString(arrayOf<Any>(), 1, priceFormat, "", "")
        originalPriceView?.visibility = View.GONE
    }

    /** The price block of a discounted offer: the one-time price. */
    open fun showDiscountState() {
        showOneTimePrice()
    }

    /**
     * Shows the price block and nextButton and hides the header. When the price format is empty it
     * returns before hiding the original price or setting the label.
     */
    open fun showRegularState() {
        priceBlockView?.visibility = View.VISIBLE
        headerView?.visibility = View.GONE
        nextButton?.visibility = View.VISIBLE
        actionTextView?.setTextColor(ContextCompat.getColor(requireContext(), 2131099803))
        actionTextView?.text = resources.getString(2132018216)
        val salePrice = localizeNumber(SubscriptionChecker.getOriginalPrice().toString())
        val formatString = resources.getString(2132018264)
        if (formatString.isEmpty()) return
        val formatted = ViewBundleHelper.formatString(arrayOf<Any>(), 1, formatString, "", "")
        priceValueView?.text = formatted
        originalPriceView?.visibility = View.GONE
        val labelFormat = context?.resources?.getString(2132018015)
        if (labelFormat != null && labelFormat.isNotEmpty()) {
            priceLabelView?.text = ViewBundleHelper.formatString(arrayOf<Any>(), 1, labelFormat, "", "")
        }
    }

    /**
     * Runs only when both views exist, a context is present and languageCode matches. The fade
     * view is made visible before the running check, so a call during a running fade still shows
     * it but posts no second slide.
     */
    fun showWithAnimation(fade: View?, slide: View?) {
        if (fade == null || slide == null) return
        if (context == null) return
        if (languageCode != NetUtils.decodeString("", "")) return
        fade.visibility = View.VISIBLE
        val animator = fadeAnimator
        if (animator != null && animator.isRunning) return
        slide.post(StartSlideAnimationRunnable(this, fade, slide))
    }

    /**
     * Hides the illustration first; updateBottomText, used for non-countdown fragments, shows it
     * again. refreshPriceViews then runs for every fragment type.
     */
    open fun updateBottomRow() {
        illustrationView?.visibility = View.GONE
        if (this is CountdownIapFragment) {
            if (isSubscribedUser) {
                updatePriceLayout()
            } else {
                updatePriceLayout()
            }
        } else {
            updateBottomText()
        }
        refreshPriceViews()
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun animateAlphaChange(closeAnim: Boolean, callback: AnimationRunner, delayMs: Long) {
        if (isFragmentGone()) return
        val target = slideView ?: return
        val startAlpha = if (closeAnim) 0.0f else 1.0f
        val endAlpha = if (!closeAnim) 0.0f else 1.0f
        val animator = ObjectAnimator.ofFloat(target, NetUtils.decodeString("", ""), startAlpha, endAlpha)
        animator.duration = 600L
        animator.removeAllListeners()
        animator.addListener(DelayedHideAnimatorListener(animator, this, delayMs, callback))
        animator.start()
    }

    /**
     * Replaces any pending steps with five: 1111 and 1112 twice, 600 ms each, then 1113 with 2000
     * ms. It starts the first at once, and each step carries its delay into its listener.
     */
    fun enqueueAnimations() {
        messageQueue.clear()
        messageQueue.offer(DelayedMessage(1111, 600L))
        messageQueue.offer(DelayedMessage(1112, 600L))
        messageQueue.offer(DelayedMessage(1111, 600L))
        messageQueue.offer(DelayedMessage(1112, 600L))
        messageQueue.offer(DelayedMessage(1113, 2000L))
        runNextAnimation()
    }

    /**
     * Takes one step per call; an empty queue returns. Code 1111 runs the closeAnim=true fade,
     * 1112 the closeAnim=false fade, and 1113 the slide. Any other code is dropped without
     * starting another step.
     */
    fun runNextAnimation() {
        if (isFragmentGone()) return
        val callback = AnimationRunner(this)
        val next = messageQueue.poll() ?: return
        when (next.what) {
            1111 -> animateAlphaChange(true, callback, next.delayMillis)
            1112 -> animateAlphaChange(false, callback, next.delayMillis)
            1113 -> {
                val delay = next.delayMillis
                // Returns silently when a needed view or context is missing, which ends the
                // sequence.
                if (isFragmentGone() || slideTargetView == null || contentView == null || context == null) return
                val xFrom: Float
                val xTo: Float
                // The slide crosses the whole content from off-screen on one side to beyond the
                // other. For LTR with a 200 px target and 1080 px content it goes from -200 to
                // 1280 over 1000 ms; RTL mirrors the signs.
                if (LanguageManager.isRtl(context!!)) {
                    xFrom = slideTargetView!!.width.toFloat()
                    val width = contentView!!.width
                    xTo = -(slideTargetView!!.width + width).toFloat()
                } else {
                    xFrom = -slideTargetView!!.width.toFloat()
                    val width = contentView!!.width
                    xTo = (slideTargetView!!.width + width).toFloat()
                }
                val animation = TranslateAnimation(xFrom, xTo, 0.0f, 0.0f)
                animation.duration = 1000L
                animation.setAnimationListener(TranslateEndListener(this, delay, callback))
                slideTargetView?.startAnimation(animation)
            }
        }
    }

    /**
     * Plan flow shows the one-time price; otherwise the regular price state.
     */
    open fun updatePriceLayout() {
        if (isPlanFlow) showOneTimePrice() else showRegularState()
    }

    /**
     * Shows the illustration and nextButton and hides the price block and header. The price comes
     * from the current price, and the label from the period price for 12. The original price is
     * shown struck through when the text and price are not empty.
     */
    open fun updateBottomText() {
        priceBlockView?.visibility = View.GONE
        illustrationView?.visibility = View.VISIBLE
        headerView?.visibility = View.GONE
        nextButton?.visibility = View.VISIBLE
        actionTextView?.setTextColor(ContextCompat.getColor(requireContext(), 2131099803))
        val priceArgs = arrayOf<Any>(localizeNumber(SubscriptionChecker.getCurrentPrice().toString()))
        val priceFormat = resources.getString(2132018264)
        val priceText = ViewBundleHelper.formatString(priceArgs, 1, priceFormat, "", "")
        priceValueView?.text = priceText
        val labelFormat = context?.resources?.getString(2132018015)
        if (labelFormat != null && labelFormat.isNotEmpty()) {
            priceLabelView?.visibility = View.VISIBLE
            val label = priceLabelView
            if (label != null) {
                val periodKey = NetUtils.decodeString("", "")
                val periodSalt = NetUtils.decodeString("", "")
                val labelArgs = arrayOf<Any>(SubscriptionChecker.getPeriodPrice(12, periodKey, periodSalt).toString())
                label.text = ViewBundleHelper.formatString(labelArgs, 1, labelFormat, "", "")
            }
        }
        actionTextView?.text = resources.getString(2132018216)
        val originalPrice = localizeNumber(SubscriptionChecker.getOriginalPrice().toString())
        val originalText = resources.getString(2132018706, originalPrice)
        if (!TextHelper.isEmptyText("", "", originalText, originalPrice) && !TextUtils.isEmpty(originalText)) {
            // Strikes through the old price part of the text
            val spannable = SpannableString(originalText)
            val span = StrikethroughSpan()
            // The span starts where originalPrice first appears in the text and ends one character
            // before the text's end. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannable.setSpan(span, originalText.indexOf(originalPrice), originalText.length - 1, 33)
            originalPriceView?.visibility = View.VISIBLE
            originalPriceView?.text = spannable
        }
    }

    /**
     * Stores resultCode in TagCache under this class, then posts ShowDiscount to the shared view
     * model.
     */
    open fun setResultCode(resultCode: Int) {
        if (isFragmentGone()) return
        TagCache.putIntTag(resultCode, BasePlanFragment::class.java, NetUtils.decodeString("", ""))
        viewModel.postStep(ViewState.ShowDiscount)
    }

    /**
     * Hides the subtitle and sets the title from its format when that format is non-empty. The
     * footnote is built from the localized monthly price.
     */
    open fun refreshPriceViews() {
        subtitleView?.visibility = View.GONE
        val titleFormat = context?.resources?.getString(2132018015)
        if (titleFormat != null && titleFormat.isNotEmpty()) {
            titleView?.text = ViewBundleHelper.formatString(arrayOf<Any>(), 1, titleFormat, "", "")
        }
        val monthlyArgs = arrayOf<Any>(localizeNumber(SubscriptionChecker.getMonthlyPrice().toString()))
        val footnoteFormat = resources.getString(2132018014)
        val footnote = ViewBundleHelper.formatString(monthlyArgs, 1, footnoteFormat, "", "")
        footnoteView?.text = footnote
    }

    /**
     * With a PlanGeneratingActivity host, the first call for a special, eligible, unsubscribed
     * plan posts the discount step and returns instead of closing. firstRun is cleared even when
     * not eligible, so every later call logs and posts Closed. A PayActivity host is finished;
     * other hosts do nothing.
     */
    open fun handleContinueClick() {
        if (activity is PlanGeneratingActivity) {
            if (context != null && isSpecialPlanType() && firstRun) {
                firstRun = false
                if (isEligibleForPlan() && !isSubscribedUser) {
                    setResultCode(2)
                    return
                }
            }
            val baseEvent = NetUtils.decodeString("", "")
            val ctx = context!!
            val typeCode = planType ?: 11
            val nameVal = categoryName
            val fullEvent = StringBuffer()
            fullEvent.append(Analytics.sourceName(typeCode))
            if (typeCode == 12 && !TextUtils.isEmpty(nameVal)) {
                fullEvent.append(NetUtils.decodeString("", ""))
                fullEvent.append(nameVal)
            }
            EventLogger.logEvent(ctx, baseEvent, fullEvent.toString())
            viewModel.postStep(ViewState.Closed)
        } else if (activity is PayActivity) {
            activity?.finish()
        }
    }

    /**
     * One queued animation step: the step code read by runNextAnimation and the delay passed to
     * that step's listener.
     */
    class DelayedMessage(val what: Int, val delayMillis: Long)

    companion object {
        @JvmStatic
        fun localizeNumber(text: String): String {
            return if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                StringUtils.concat("" + text, "")
            } else text
        }
    }
}
