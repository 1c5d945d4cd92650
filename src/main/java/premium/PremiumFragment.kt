/*
 * Shows a premium purchase page with three plan cards. It fills their trial and price text from
 * SubscriptionChecker and tracks the selected card through layoutMode (0, 1 or 2). onCreateView
 * inflates the layout and builds PremiumFragmentBinding after checking every required child,
 * throwing NullPointerException with the first missing id. onViewReady then hands views to
 * BasePlanFragment fields, wires listeners, styles and fills the cards, starts the countdown and
 * records settings through AdController. Price text is always refreshed as showOneTimePrice, then
 * updatePriceLayout (showDiscountState or showRegularState by isPlanFlow), then updateBottomText.
 */
package premium

import app.analytics.AdController
import app.context.AppContextHolder
import app.anim.BasePlanFragment
import app.subscription.SubscriptionChecker
import app.callbacks.DialogClickListener2
import app.callbacks.MultiActionClick
import app.callbacks.SkinTypeActionHandler
import app.callbacks.SkinTypeClickHandler
import app.callbacks.ViewBundleHelper
import app.callbacks.ViewClickListener
import app.core.AppConstants
import app.core.AppUtils as CoreAppUtils
import app.core.CountdownManager
import app.core.LayoutUtils
import databinding.IncludeItemBinding
import databinding.PremiumFragmentBinding
import databinding.PremiumPriceCardBinding
import dialog.VideoPlayerHelper
import app.events.TextHelper
import app.format.StringFormatter
import app.guide.TagCache
import app.locale.LanguageManager
import app.plan.ui.PlanGuideFragment
import app.runnables.DelayedAction
import app.strings.NetUtils
import app.tasks.ViewActionRunnable
import textsize.TextSizeUtils
import app.analytics.util.logDefaultValue as logPreference
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.viewbinding.ViewBindings
import com.google.android.insight.ui.detail.SwitchingTouchListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.IapCountDownView
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView

class PremiumFragment : BasePlanFragment() {
    /**
     * Assigned only at the end of a fully successful onCreateView. Every method here that uses it
     * dereferences it with !!, so none of them may run before the view is created.
     */
    var binding: PremiumFragmentBinding? = null
    /**
     * Guards registerOnce so the tag write and the ShowIapEvent post happen at most once per
     * fragment instance. The flag lives on the instance, so it also holds across view recreation.
     */
    var analyticsTracked = false
    /**
     * Read once in onViewReady. When true, a deferred update is posted and the loading view is
     * shown, and the flag always ends false after that block.
     */
    var pendingLaunch = false
    /** Set once the user has touched the page's scrolling area (see SwitchingTouchListener). */
    @JvmField
    var touched = false

    companion object {
        const val INITIAL_INDEX: Int = 0
        init {
            NetUtils.decodeString("", "")
        }
        /**
         * Sets start and end margins and clears the top margin on a view whose layout params are
         * ConstraintLayout params. Other or null params return without change. For example, (view,
         * 39, 0) gives marginStart 39, marginEnd 0 and topMargin 0.
         */
        @JvmStatic
        fun applyHorizontalMargins(fragment: PremiumFragment, view: View, start: Int, end: Int) {
            val layoutParams = view.layoutParams
            val params = layoutParams as? ConstraintLayout.LayoutParams
            if (params == null) {
                return
            }
            params.marginStart = start
            params.marginEnd = end
            params.topMargin = 0
            // Reassigning the params makes the view request a new layout, so the changed margins
            // take effect.
            view.setLayoutParams(params)
        }
    }

    /**
     * Looked up in onViewReady under R.id.fl_progress and given a CountDownObserver. It is
     * released and cleared in onDestroyView.
     */
    var countDownView: IapCountDownView? = null
    override fun isEligibleForPlan(): Boolean {
            return false
        }

    /**
     * Both branches write into the binding.g views, so whichever runs last decides their text.
     * isPlanFlow picks the discount wording, otherwise the regular wording.
     */
    override fun updatePriceLayout() {
        if (isPlanFlow) {
            showDiscountState()
        } else {
            showRegularState()
        }
    }

    /**
     * The three steps run in sequence without their own error handling. An exception in an early
     * step leaves the later ones unrun.
     */
    override fun refreshPriceViews() {
        showOneTimePrice()
        updatePriceLayout()
        updateBottomText()
    }

    /**
     * Exactly one of the three selectors is marked selected for layoutMode 0, 1 or 2, and each
     * card's indicator is shown unless that card is selected. For layoutMode 1, f.c is selected,
     * f.d is gone, and e.c and g.d are visible. Any other value selects nothing and shows every
     * indicator.
     */
    override fun updateTabState() {
        // Throws NullPointerException if called before onCreateView has set the binding.
        val binding = this.binding!!
        binding.e.b.setSelected(this.layoutMode == 0)
        binding.e.c.setVisibility(if (layoutMode != 0) View.VISIBLE else View.GONE)
        binding.f.c.setSelected(this.layoutMode == 1)
        binding.f.d.setVisibility(if (layoutMode != 1) View.VISIBLE else View.GONE)
        binding.g.c.setSelected(this.layoutMode == 2)
        binding.g.d.setVisibility(if (layoutMode != 2) View.VISIBLE else View.GONE)
        // Default button background and text color for modes 0 and 1. Mode 2 overrides both below.
        binding.p.setBackgroundResource(R.drawable.bg_main_renew)
        binding.p.setTextColor(resources.getColor(R.color.color_1A1924))
        val position = this.layoutMode

        // A layoutMode outside 0 to 2 matches no branch, so binding.d keeps its previous text and
        // binding.c its visibility.
        when (position) {
            0 -> {
                binding.d.setText("")
                binding.c.setVisibility(View.GONE)
            }
            1 -> {
                val triald = getString(R.string.value_days_trial)
                val joinToStringn = ViewBundleHelper.formatString(arrayOf<Any?>(StringFormatter.format("", "", triald, "", "")), 1, triald, "", "")
                binding.d.setText(joinToStringn)
                binding.c.setVisibility(View.GONE)
            }
            2 -> {
                binding.p.setBackgroundResource(R.drawable.bg_main_subscribe)
                binding.p.setTextColor(resources.getColor(R.color.white))
                // In mode 2, only the plan flow shows the starts-at text and reveals binding.c.
                // Otherwise mode 2 clears both like mode 0.
                if (isPlanFlow) {
                    binding.d.setText(getString(R.string._starts_at_18))
                    binding.c.setVisibility(View.VISIBLE)
                } else {
                    binding.d.setText("")
                    binding.c.setVisibility(View.GONE)
                }
            }
        }

        // z is true only for layoutMode 2 during the plan flow. Any exception from setUnused is
        // swallowed, so the tab update above still stands.
        val z = this.layoutMode == 2 && isPlanFlow
        try {
            setUnused(z)
        } catch (e: Exception) {
        }
    }

    /**
     * Fills the binding.f card in four parts. These are the trial-days line from getTrialDays, a
     * year_key line only when that string is non-empty, the yearly title, and a struck-through
     * full-price line. Numbers pass through localizeNumber before formatting.
     */
    override fun showOneTimePrice() {
        val valueStr = localizeNumber(SubscriptionChecker.getTrialDays().toString())
        val str = getString(R.string.value_day_free_trial)
        binding!!.f.h.setText(ViewBundleHelper.formatString(arrayOf<Any?>(valueStr), 1, str, "", ""))

        val dt = this.context?.resources?.getString(R.string.year_key)
        // A null context or an empty year_key leaves binding.f.g with its layout visibility and
        // previous text.
        if (dt != null && dt.length != 0) {
            binding!!.f.g.setVisibility(View.VISIBLE)
            binding!!.f.g.setText(ViewBundleHelper.formatString(arrayOf<Any?>(SubscriptionChecker.formatPrice(12, NetUtils.decodeString("", ""), NetUtils.decodeString("", "")).toString()), 1, dt, "", ""))
        }

        val yearKey = getString(R.string.yearly_title)
        binding!!.f.i.setText(ViewBundleHelper.formatString(arrayOf<Any?>(StringFormatter.format("", "", yearKey, "", "")), 1, yearKey, "", ""))

        // The localized price v1 is used both inside the message and as the search key for the
        // strikethrough start, so both must come from the same localizeNumber result.
        val v1 = localizeNumber(SubscriptionChecker.getPrice().toString())
        val regularPrefixStr = getString(R.string.yearly_unlimited_access_for_name, v1)
        val textView = binding!!.f.f
        // The strikethrough is applied only when both checks find the formatted text non-empty.
        // Otherwise binding.f.f keeps its current visibility and text.
        if (!TextHelper.isEmptyText("", "", regularPrefixStr, v1) && !TextUtils.isEmpty(regularPrefixStr)) {
            val priceStr = regularPrefixStr.toString()
            val spannableStr = SpannableString(priceStr)
            // The span runs from the first occurrence of v1 to one before the end, with flag 33
            // (SPAN_EXCLUSIVE_EXCLUSIVE). For "Full 9.99/yr" (length 12) with v1 "9.99", the span
            // covers 5 to 11, so the final "r" stays unstruck. If v1 does not occur, indexOf gives
            // -1 and setSpan throws.
            spannableStr.setSpan(StrikethroughSpan(), priceStr.indexOf(v1), priceStr.length - 1, 33)
            textView.setVisibility(View.VISIBLE)
            textView.setText(spannableStr)
        }
    }

    /**
     * Writes the plan-flow wording into binding.g. It sets the gold per-year label with a NetUtils
     * key, the year_key line and the trial line formatted with the localized price, then hides
     * binding.g.f.
     */
    override fun showDiscountState() {
        var str = this.context?.resources?.getString(R.string.value_day_free_trial)
        val str2 = this.context?.resources?.getString(R.string.year_key)
        // TextUtils.isEmpty treats null as empty. This also covers a detached fragment whose
        // context is null, and it makes the str!! and str2!! below non-null.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return
        }
        val formatValue = localizeNumber(SubscriptionChecker.getPrice().toString())
        String.format(str!!, formatValue)
        val keyStr = NetUtils.decodeString("", "")
        binding!!.g.i.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D6A75B))
        binding!!.g.g.setText(ViewBundleHelper.formatString(arrayOf<Any?>(), 1, str2!!, "", ""))
        binding!!.g.i.setText(getString(R.string.per_year_case_incase_sensitive, keyStr))
        binding!!.g.h.setText(ViewBundleHelper.formatString(arrayOf<Any?>(formatValue), 1, str, "", ""))
        binding!!.g.f.setVisibility(View.GONE)
    }

    /**
     * Uses the same binding.g views as showDiscountState but with the plain per_year label. The
     * label is set before the early return on an empty trial string, so it changes even when the
     * rest is skipped.
     */
    override fun showRegularState() {
        binding!!.g.i.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_D6A75B))
        binding!!.g.i.setText(resources.getString(R.string.per_year))
        val formattedPriceStr = localizeNumber(SubscriptionChecker.getPrice().toString())
        val regularPrefixStr = getString(R.string.value_day_free_trial)
        if (regularPrefixStr.isEmpty()) return
        val text = ViewBundleHelper.formatString(arrayOf<Any?>(), 1, regularPrefixStr, "", "")
        binding!!.g.h.setText(text)
        binding!!.g.f.setVisibility(View.GONE)
        // year_key is read through the nullable context, so a detached fragment just skips the
        // binding.g.g update.
        var str = this.context?.resources?.getString(R.string.year_key)
        if (str != null && str.isNotEmpty()) {
            val s = ViewBundleHelper.formatString(arrayOf<Any?>(), 1, str, "", "")
            binding!!.g.g.setText(s)
        }
    }

    /**
     * Fills the binding.e card. It hides e.f, sets e.g from year_key when that string is
     * non-empty, and sets e.h to the remaining-days label with the localized getRemainingDays
     * value. It then makes e.d INVISIBLE, which keeps its space in the layout unlike GONE.
     */
    override fun updateBottomText() {
        val binding = this.binding!!
        binding.e.f.setVisibility(View.GONE)
        val tag = this.context?.resources?.getString(R.string.year_key)
        if (tag != null && tag.length != 0) {
            val str2 = ViewBundleHelper.formatString(arrayOf<Any?>(), 1, tag, "", "")
            binding.e.g.setText(str2)
        }
        val str = ViewBundleHelper.formatString(arrayOf<Any?>(localizeNumber(SubscriptionChecker.getRemainingDays().toString())), 1, getString(R.string.remaining_days_discount_plan_label), "", "")
        binding.e.h.setText(str)
        binding.e.d.setVisibility(View.INVISIBLE)
    }

    /**
     * Writes an int tag for dayCount under the BasePlanFragment class, marks planViewModel ready
     * and posts ShowIapEvent. The flag is set only after these calls, so if one throws, a later
     * call tries again.
     */
    fun registerOnce() {
        if (!this.analyticsTracked) {
            TagCache.putIntTag(
                dayCount,
                BasePlanFragment::class.java,
                NetUtils.decodeString("", "")
            )
            planViewModel.ready = true
            planViewModel.postEvent(ViewState.ShowIapEvent)
            this.analyticsTracked = true
        }
    }

    /**
     * DelayedAction is queued on binding.l's message queue, so it runs on a later UI loop turn,
     * not inside this call.
     */
    fun postDeferredUpdate() {
        val b = this.binding!!
        b.l.post(
            DelayedAction(this, 6)
            )
    }

    /**
     * The layout is inflated in onCreateView from R.layout.premium_fragment, not through this id.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    /**
     * Needs the binding from onCreateView, and it casts parentFragment to PlanGuideFragment twice,
     * which throws if the parent is another type or null. Steps run in this order: base view
     * fields, styling and observers, listeners, price text and tab state, header margin, locale
     * and RTL tweaks, countdown, AdController records, pending launch, and finally the logged step
     * key.
     */
    override fun onViewReady() {
        val binding = this.binding!!
        this.loadingView = binding.q
        this.closeButton = binding.f.a
        this.headerContainer = binding.h
        this.hintView = binding.n
        this.topBarView = binding.b
        this.slideView = binding.i
        this.slideTargetView = binding.j
        val tabFirstView = binding.e.b
        this.tabFirstView = tabFirstView
        // The naming is crossed. tabSecondIndicator takes binding.e.c while tabFirstIndicator
        // takes binding.f.d, matching the indicators toggled for modes 0 and 1 in updateTabState.
        val secondIndicator = binding.e.c
        this.tabSecondIndicator = secondIndicator
        val secondView = binding.f.c
        this.tabSecondView = secondView
        val firstIndicator = binding.f.d
        this.tabFirstIndicator = firstIndicator
        setupTabBackgrounds()
        startObservers()
        binding.h.setOnClickListener(
            MultiActionClick(this, 2)
            )
        binding.t.setOnClickListener(
            DialogClickListener2(this, 5)
            )
        binding.l.setOnTouchListener(
            SwitchingTouchListener(this, 1)
            )
        binding.f.a.setOnClickListener(
            ViewClickListener(this, 5)
            )
        binding.g.a.setOnClickListener(
            SkinTypeClickHandler(this, 1)
            )
        binding.e.a.setOnClickListener(
            SkinTypeActionHandler(this, 2)
            )
        // Any exception from the price steps is swallowed here, so tab state, the countdown and
        // the settings below still run, but the price texts after the failing step stay unfilled.
        try {
            refreshPriceViews()
        } catch (e2: Exception) {
        }
        updateTabState()
        // The gesture area's runnable is posted, so it runs on a later UI loop turn rather than
        // during this setup.
        val guestureView = findView(R.id.gesture_area)
        if (guestureView != null) {
            guestureView.post(
                ViewActionRunnable(4, this, guestureView)
            )
        }
        val statusBarH = CoreAppUtils.getStatusBarHeight(context)
        val defaultH = resources.getDimensionPixelSize(R.dimen.dp_50)
        // The header's top margin is the larger of the status bar height and dp_50 in pixels. With
        // dp_50 = 150px, a 72px status bar gives 150 and a 160px bar gives 160.
        val h = if (statusBarH < defaultH) defaultH else statusBarH
        val layoutParams = binding.h.layoutParams
        val params = layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            params.topMargin = h
        }
        binding.h.setLayoutParams(params)

        val localeTag = LanguageManager.currentLocale.getLanguage()
        val langCode = NetUtils.decodeString("", "")
        // Fake bold on binding.o applies only when the current locale's language code equals the
        // code returned by NetUtils.
        if (localeTag == langCode) {
            binding.o.getPaint()?.setFakeBoldText(true)
        }
        // The views handed over as topBarView and slideTargetView are mirrored for right-to-left
        // layouts.
        LayoutUtils.flipViewForRtl(binding.b)
        LayoutUtils.flipViewForRtl(binding.j)
        // Everything below needs a context. A detached fragment stops here and skips the
        // countdown, the AdController records, the pending launch and the step log.
        val currentContext = this.context ?: return
        countDownView = findView(R.id.fl_progress) as IapCountDownView?
        countDownView?.setObserver(CountDownObserver(this))
        // registerOnce runs only when startCountdown returns true. analyticsTracked then keeps
        // later view creations from posting the event again.
        if (CountdownManager.startCountdown()) {
            registerOnce()
        }

        // Steps 0, 1 and 2 each pick their own NetUtils key and any other step uses the else key.
        // The chosen key is saved with a "show_" prefix.
        val mode = (parentFragment as PlanGuideFragment).step
        val msgKey = when (mode) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        AdController.saveSetting(currentContext, NetUtils.decodeString("", ""), "show_".plus(msgKey))
        // The value joins the buildParams result and buildTrackingId with an underscore. For
        // example, params "A" and id "7" give "A_7".
        AdController.saveSetting(
            AppContextHolder.get(),
            NetUtils.decodeString("", ""),
            AppConstants.buildParams(AppContextHolder.get()).toString() + "_" + buildTrackingId()
        )
        AdController.saveSetting(AppContextHolder.get(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        // When a launch was requested before the view was ready, the deferred update is posted. If
        // loadingView exists, it is made visible and message 111 is sent to uiHandler.
        if (this.pendingLaunch) {
            postDeferredUpdate()
            loadingView?.let {
                loadingView!!.setVisibility(View.VISIBLE)
                uiHandler!!.sendEmptyMessage(111)
                this.pendingLaunch = false
            } ?: run {
                pendingLaunch = true
            }
            this.pendingLaunch = false
        }
        binding.t.post(
            VideoPlayerHelper(this, 3)
            )

        // The step is read again and its key is logged as both key and value through
        // logPreference.
        val mode2 = (parentFragment as PlanGuideFragment).step
        val keyStr2 = when (mode2) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        logPreference(keyStr2, keyStr2)
    }

    /**
     * Inflates the layout, then checks each required child by id in a fixed order, holding the id
     * being checked in i. A missing view leaves the lookup block, and the method throws
     * NullPointerException with that id's resource name appended. A layout change that drops a
     * view therefore fails here rather than at first use. Some views are only checked for presence
     * and are not passed to the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.premium_fragment,
            container,
            false
        )
        // Id of the view currently looked up; named in the error when it is missing
        var i = R.id.action_button
        // return@lookup exits this block and falls through to the throw at the end with i naming
        // the missing view. Only a full match reaches return view.
        run lookup@{
            if (ViewBindings.findChildViewById<CardView>(view, i) == null) return@lookup
            i = R.id.gesture_area
            val gestureArea = ViewBindings.findChildViewById<ConstraintLayout>(view, i) ?: return@lookup
            i = R.id.gold_plan_desc
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, i) == null) return@lookup
            i = R.id.gold_plan_desc_tail
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, i) == null) return@lookup
            i = R.id.gold_plan_not_support
            val notSupportIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: return@lookup
            i = R.id.hero_bg
            val heroBg = ViewBindings.findChildViewById<ImageView>(view, i) ?: return@lookup
            i = R.id.header_container
            if (ViewBindings.findChildViewById<LinearLayout>(view, i) == null) return@lookup
            i = R.id.hero_title
            val titleNew = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: return@lookup
            i = R.id.item_discount_card
            val discountCardView = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            // cardChildId tracks the current child of the discount card, so its error names the
            // missing inner id instead of item_discount_card.
            var cardChildId = R.id.card_bg
            val discountCard = run card@{
                val cardBg = ViewBindings.findChildViewById<View>(discountCardView, cardChildId) ?: return@card null
                cardChildId = R.id.card_mask
                val cardMask = ViewBindings.findChildViewById<View>(discountCardView, cardChildId) ?: return@card null
                cardChildId = R.id.tv_card_label
                val cardLabel = ViewBindings.findChildViewById<AppCompatTextView>(discountCardView, cardChildId) ?: return@card null
                cardChildId = R.id.tv_card_title
                val cardTitle = ViewBindings.findChildViewById<AppCompatTextView>(discountCardView, cardChildId) ?: return@card null
                cardChildId = R.id.tv_card_price
                val cardPrice = ViewBindings.findChildViewById<AppCompatTextView>(discountCardView, cardChildId) ?: return@card null
                cardChildId = R.id.tv_card_price_desc
                val cardPriceDesc = ViewBindings.findChildViewById<AppCompatTextView>(discountCardView, cardChildId) ?: return@card null
                cardChildId = R.id.tv_card_price_tail
                val cardPriceTail = ViewBindings.findChildViewById<AppCompatTextView>(discountCardView, cardChildId) ?: return@card null
                PremiumPriceCardBinding(
                    discountCardView as ConstraintLayout,
                    cardBg,
                    cardMask,
                    cardLabel,
                    cardTitle,
                    cardPrice,
                    cardPriceDesc,
                    cardPriceTail
                )
            } ?: throw NullPointerException(
                NetUtils.decodeString("", "").plus(discountCardView.resources.getResourceName(cardChildId))
            )
            i = R.id.item_yearly_card
            val cardView1 = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            // Both yearly includes are bound through IncludeItemBinding.bind instead of the manual
            // per-child checks used for the other includes.
            val cardView2 = IncludeItemBinding.bind(cardView1)
            i = R.id.item_yearly_pre_order
            val cardView3 = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            val binding1 = IncludeItemBinding.bind(cardView3)
            i = R.id.action_button_arrow
            val ivArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: return@lookup
            i = R.id.action_button_center_icon
            val centerIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: return@lookup
            i = R.id.action_button_left_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, i) == null) return@lookup
            i = R.id.action_button_left_icon_short
            if (ViewBindings.findChildViewById<ImageView>(view, i) == null) return@lookup
            i = R.id.action_button_left_icon_alt
            val leftIconAlt = ViewBindings.findChildViewById<AppCompatImageView>(view, i) ?: return@lookup
            i = R.id.action_button_center_divider
            val centerDivider = ViewBindings.findChildViewById<ImageView>(view, i) ?: return@lookup
            i = R.id.countdown_layout
            val countdownLayout = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            // The countdown include's children are only checked for presence
            run countdown@{
                // Reuses i, so a missing countdown child is reported under its own id by the throw
                // that follows this block.
                i = R.id.fl_progress
                ViewBindings.findChildViewById<IapCountDownView>(countdownLayout, i) ?: return@countdown null
                i = R.id.space
                ViewBindings.findChildViewById<Space>(countdownLayout, i) ?: return@countdown null
                i = R.id.time_sec
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.time_sec_tail
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.time_min
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.time_min_tail
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.time_min_pot
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.time_sec_pot
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.start_pre_order_way
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.start_pre_order_way_adjust
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.tv_min_sp
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.tv_sec_sp
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.tv_countdown_title
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                i = R.id.tv_countdown_tail
                ViewBindings.findChildViewById<AppCompatTextView>(countdownLayout, i) ?: return@countdown null
                countdownLayout as ConstraintLayout
            } ?: throw NullPointerException(
                NetUtils.decodeString("", "").plus(countdownLayout.resources.getResourceName(i))
            )
            i = R.id.title_wrapper
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, i) == null) return@lookup
            i = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, i) ?: return@lookup
            i = R.id.ripple_view
            val rippleView = ViewBindings.findChildViewById<PrepiumRippleView>(view, i) ?: return@lookup
            i = R.id.guide_inner_container
            if (ViewBindings.findChildViewById<LinearLayout>(view, i) == null) return@lookup
            i = R.id.beauty_skin_title
            if (ViewBindings.findChildViewById<TextView>(view, i) == null) return@lookup
            i = R.id.gold_plan_desc_start
            val descStart = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: return@lookup
            i = R.id.gold_plan_desc_mid
            val descMid = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: return@lookup
            i = R.id.gold_plan_desc_end
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, i) == null) return@lookup
            // This tv_min_sp lookup searches the whole root view, separately from the countdown
            // include's check of the same id.
            i = R.id.tv_min_sp
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, i) == null) return@lookup
            i = R.id.tv_restore
            val tvRestore = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: return@lookup
            i = R.id.tv_terms
            val tvTerms = ViewBindings.findChildViewById<AppCompatTextView>(view, i) ?: return@lookup
            i = R.id.view_bottom_shadow
            val bottomShadow = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            i = R.id.view_top_shadow
            val topShadow = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            i = R.id.yearly_price_layout
            val priceLayout = ViewBindings.findChildViewById<FrameLayout>(view, i) ?: return@lookup
            i = R.id.close_yearly_iv
            val closeYearlyIv = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            i = R.id.space_1
            val space1 = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            i = R.id.space_2
            val space2 = ViewBindings.findChildViewById<View>(view, i) ?: return@lookup
            // The binding is assigned only after every lookup has succeeded, so a thrown
            // NullPointerException never leaves a partly built binding.
            binding = PremiumFragmentBinding(
                view as ConstraintLayout,
                gestureArea,
                notSupportIcon,
                heroBg,
                titleNew,
                discountCard,
                cardView2,
                binding1,
                ivArrow,
                centerIcon,
                leftIconAlt,
                centerDivider,
                scrollView,
                rippleView,
                descStart,
                descMid,
                tvRestore,
                tvTerms,
                bottomShadow,
                topShadow,
                priceLayout,
                closeYearlyIv,
                space1,
                space2
            )
            return view
        }
        // Reached only through return@lookup, with i holding the id that failed. For example, if
        // scroll_view is absent, its resource name is appended to the message.
        throw NullPointerException(
            NetUtils.decodeString("", "").plus(view.resources.getResourceName(i))
        )
    }

    /**
     * The countdown view is released and its reference dropped before the base class tears down
     * the view.
     */
    override fun onDestroyView() {
        val countDownView = this.countDownView
        if (countDownView != null) {
            countDownView.release()
        }
        this.countDownView = null
        super.onDestroyView()
    }

    /**
     * Types 0, 1 and 2 each return a NetUtils key, and type 2 picks between two keys by
     * isPlanFlow. Any other type returns the else key.
     */
    override fun getActionKey(type: Int): String {
        when (type) {
            0 -> {
                return NetUtils.decodeString("", "")
            }
            2 -> {
                return if (isPlanFlow) NetUtils.decodeString("", "")
                else NetUtils.decodeString("", "")
            }
            1 -> {
                return NetUtils.decodeString("", "")
            }
            else -> return NetUtils.decodeString("", "")
        }
    }

    /**
     * Extends the base styling. It makes e.e visible, clears f.e's top margin and sets the
     * year-plan backgrounds on g.c and g.d. It then sets margins: f.i, g.i and e.d get a start
     * margin of space_15, f.h, g.h and e.h get an end margin, and e.g gets none.
     */
    override fun setupTabBackgrounds() {
        super.setupTabBackgrounds()
        val binding = this.binding!!
        binding.e.e.setVisibility(View.VISIBLE)
        val layoutParams = binding.f.e.layoutParams
        val params = layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            params.topMargin = 0
        }
        // params can be null here when f.e's layout params are not ConstraintLayout params, and it
        // is passed on unchanged.
        binding.f.e.setLayoutParams(params)

        binding.g.c.setBackgroundResource(R.drawable.bg_year_plan)
        binding.g.d.setBackgroundResource(R.drawable.iv_year_plan_center)

        // getDimension returns pixels and toInt truncates. For example, 15dp at density 2.625 is
        // 39.375px, which gives 39.
        val dp15 = resources.getDimension(R.dimen.space_15).toInt()
        run {
            val i = binding.f.i
            applyHorizontalMargins(this, i, dp15, 0)
        }
        run {
            val i = binding.f.h
            applyHorizontalMargins(this, i, 0, dp15)
        }
        run {
            val i = binding.g.i
            applyHorizontalMargins(this, i, dp15, 0)
        }
        run {
            val i = binding.g.h
            applyHorizontalMargins(this, i, 0, dp15)
        }
        run {
            val i = binding.e.d
            applyHorizontalMargins(this, i, dp15, 0)
        }
        run {
            val i = binding.e.g
            applyHorizontalMargins(this, i, 0, 0)
        }
        run {
            val i = binding.e.h
            applyHorizontalMargins(this, i, 0, dp15)
        }


        // space_16 sizes the h views and e.h, and space_18 sizes e.e, g.i and f.i. Each view gets
        // setTextSize, then setTextSizeWithLineHeight with the truncated integer value.
        val centerTextPrimary = resources.getDimension(R.dimen.space_16)
        val subTextPrimary = resources.getDimension(R.dimen.space_18)

        binding.e.h.setTextSize(centerTextPrimary)
        TextSizeUtils.setTextSizeWithLineHeight(binding.e.h, 1, centerTextPrimary.toInt())

        binding.g.h.setTextSize(centerTextPrimary)
        TextSizeUtils.setTextSizeWithLineHeight(binding.g.h, 1, centerTextPrimary.toInt())

        binding.f.h.setTextSize(centerTextPrimary)
        TextSizeUtils.setTextSizeWithLineHeight(binding.f.h, 1, centerTextPrimary.toInt())


        binding.e.e.setTextSize(subTextPrimary)
        TextSizeUtils.setTextSizeWithLineHeight(binding.e.e, 1, subTextPrimary.toInt())

        binding.g.i.setTextSize(subTextPrimary)
        TextSizeUtils.setTextSizeWithLineHeight(binding.g.i, 1, subTextPrimary.toInt())

        binding.f.i.setTextSize(subTextPrimary)
        TextSizeUtils.setTextSizeWithLineHeight(binding.f.i, 1, subTextPrimary.toInt())


    }
}
