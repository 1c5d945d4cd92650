/*
 * Shows a discount offer screen and drives its countdown, prices and exit. onCreateView inflates
 * the layout and builds the binding by looking up every child view, throwing with the resource
 * name of the first one that is absent. onViewReady and setupViews then fill texts, colours,
 * images, margins and click handlers, so they depend on binding already being set. Resource
 * defaults are replaced by remote config data only when its title, description and button texts
 * are all non-empty. A main-thread handler posts a delayed task on resume and drops it on pause,
 * and onDestroy stops the countdown ticks and the ripple.
 */
package app.anim

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.legacy.widget.Space
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.views.IapCountDownV2View
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import app.analytics.AdConfig2
import app.audio2.AudioFileUtil
import app.base.LiveDataObserverFunction
import app.callbacks.ActionDispatchClickListener
import app.callbacks.StringBuilderHelper
import app.callbacks.CodecSelectorAdapter
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.CountdownManager2
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.discount.DiscountConfig
import app.discount.ConfigFiles
import app.events.TextHelper
import app.config.ProfileConfig
import app.config.SkinConfig
import app.runnables.UiActionRunnable
import app.runnables.UiTaskRunnable
import app.text.TextFormatter
import app.systembars.BottomMarginInsetsListener
import base.BaseFragment
import app.subscription.SubscriptionChecker
import id.OfferBinding
import id.OfferCountdownBinding
import id.OfferPriceBinding
import java.util.Locale
import kotlin.jvm.internal.FunctionAdapter

class OfferFragment : BaseFragment() {

    /**
     * Assigned only at the end of onCreateView; any earlier read, including in onDestroy, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OfferBinding
    val handler = Handler(Looper.getMainLooper())

    /**
     * Posted 200 ms after each resume and removed on pause, so it runs only when the fragment
     * stays resumed that long.
     */
    private val delayedDismissTask = UiTaskRunnable(this, 6)

    /**
     * Stays null when the fragment has no arguments Bundle; a Bundle without the key gives 0
     * instead. buildShareText maps this value, and dismissOffer skips its event while it is null.
     */
    var offerType: Int? = null
    var primaryText: String? = null
    var secondaryText: String? = null

    /**
     * Returns -1 because onCreateView below inflates the layout and builds the binding itself.
     */
    override fun getLayoutId(): Int = -1

    /**
     * Attaches the bottom spacer's insets listener and requests a pass so it applies at once.
     * Mirrors both images for right-to-left layouts, pulls three price-block lines upward, and
     * starts observing user info.
     */
    override fun onViewReady() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomSpacer, BottomMarginInsetsListener(true))
        ViewCompat.requestApplyInsets(binding.bottomSpacer)
        LayoutUtils.flipViewForRtl(binding.bgImage)
        LayoutUtils.flipViewForRtl(binding.iconImage)

        // getDimension gives pixels as a float, and toInt truncates, so 12.7 px becomes 12 and
        // each top margin below becomes -12, making the lines overlap the view above.
        val pCompatMargin = resources.getDimension(2131165784).toInt()
        // The as? cast yields null when the parent's params are not ConstraintLayout params, and
        // the margin change is then skipped.
        val badgeCompatLayout = binding.priceBlock.titleLine.layoutParams as? ConstraintLayout.LayoutParams
        badgeCompatLayout?.topMargin = -pCompatMargin
        binding.priceBlock.titleLine.layoutParams = badgeCompatLayout
        val dagashiEntry = binding.priceBlock.subtitleLine.layoutParams as? ConstraintLayout.LayoutParams
        dagashiEntry?.topMargin = -pCompatMargin
        binding.priceBlock.subtitleLine.layoutParams = dagashiEntry
        val rebuildParams = binding.priceBlock.titleBlock.layoutParams as? ConstraintLayout.LayoutParams
        rebuildParams?.topMargin = -pCompatMargin
        binding.priceBlock.titleBlock.layoutParams = rebuildParams

        // Observes with the fragment as lifecycle owner, so LiveData delivers only while it is
        // started and detaches the observer when it is destroyed.
        SubscriptionChecker.getUserInfoLive().observe(this, OfferObserverAdapter(LiveDataObserverFunction(this, 1)))
    }

    override fun setupViews() {
        // Nothing is set up while the fragment is detached, since the resource and colour lookups
        // below need a context.
        if (this.context == null) return

        // arguments?.getInt yields null when there is no Bundle, and 0 when the key is missing
        // from it.
        offerType = this.arguments?.getInt(NetUtils.decodeString("", ""))
        primaryText = this.arguments?.getString(NetUtils.decodeString("", ""), "")
        secondaryText = this.arguments?.getString(NetUtils.decodeString("", ""), "")

        val skinConfig = SkinConfig.getInstance()
        val bandwidthMap = AdConfig2.getOrComputeCache(skinConfig)
        // The cached value is compared with two fixed strings; when it matches neither,
        // countdownLayout keeps its visibility from the layout.
        if (bandwidthMap == NetUtils.decodeString("", "")) {
            binding.countdownLayout.visibility = View.VISIBLE
        } else if (bandwidthMap == NetUtils.decodeString("", "")) {
            binding.countdownLayout.visibility = View.GONE
        }

        val titleText = resources.getString(2132017611)
        val priceStr = getString(2132018526)
        val subtitleText = getString(2132017796)
        // Newlines are stripped before formatting, so multi-line resource text shows as one line;
        // the subtitle is also lower-cased with Locale.ROOT so the device locale cannot change it.
        binding.titleText.text = TextFormatter.formatText(titleText.replace("\n", ""))
        binding.priceText.text = buildHighlightedText(ContextCompat.getColor(AppContextHolder.getAppContext(), 2131099901), priceStr)
        binding.subtitle.text = TextFormatter.formatLowerText(subtitleText.replace("\n", "").lowercase(Locale.ROOT))

        // Color.parseColor throws IllegalArgumentException on a bad string. The catch ends the
        // whole block, so a failure on the first colour also leaves the subtitle colour unset.
        try {
            val ripple = binding.rippleView
            val validColor = Color.parseColor(NetUtils.decodeString("", ""))
            val navCompatIcon = Color.parseColor(NetUtils.decodeString("", ""))
            ripple.strokePaint.color = navCompatIcon
            ripple.fillPaint.color = validColor
            ripple.invalidate()
            binding.subtitle.setTextColor(Color.parseColor(NetUtils.decodeString("", "")))
        } catch (_: Exception) {}

        val remoteConfig = ConfigFiles.config
        val remoteConfigData = remoteConfig?.fullData

        // The remote texts replace the defaults only when the title, description and button texts
        // are all non-empty; otherwise the resource texts set above stay.
        if (remoteConfigData != null) {
            val discountBannerData = remoteConfigData.btnLayoutData
            val discountBannerImgData = remoteConfigData.topTitleData
            if (!discountBannerImgData.text.isEmpty()) {
                val discountBannerDesc = remoteConfigData.topDescData
                if (!discountBannerDesc.text.isEmpty()) {
                    val discountBannerIcon = remoteConfigData.btnData
                    if (!discountBannerIcon.text.isEmpty()) {
                        binding.titleText.text = TextFormatter.formatText(discountBannerImgData.text.replace("\n", ""))
                        val iconText = discountBannerIcon.text.replace("\n", "").lowercase(Locale.ROOT)
                        binding.subtitle.text = TextFormatter.formatLowerText(iconText)
                        // The texts above are already applied, so a colour parse failure here
                        // keeps the remote texts but skips the colours and ripple settings after
                        // it.
                        try {
                            Glide.with(this).asDrawable().load(remoteConfigData.bgPath).placeholder(2131230981).into(binding.bgImage)
                            Glide.with(this).asDrawable().load(remoteConfigData.iconPath).placeholder(2131231973).into(binding.iconImage)
                            val textBg = Color.parseColor(discountBannerImgData.textColor)
                            binding.titleText.setTextColor(textBg)
                            val discountBannerDescTextColor = Color.parseColor(discountBannerDesc.textColor)
                            // An empty textColorSpecial falls back to textColor, so the
                            // highlighted part then looks like the rest of the price text.
                            val discountBannerDescSpannableColor = if (discountBannerDesc.textColorSpecial.isEmpty()) discountBannerDescTextColor else Color.parseColor(discountBannerDesc.textColorSpecial)
                            binding.priceText.setTextColor(discountBannerDescTextColor)
                            binding.priceText.text = buildHighlightedText(discountBannerDescSpannableColor, discountBannerDesc.text)
                            binding.subtitle.setTextColor(Color.parseColor(discountBannerIcon.textColor))
                            val ripple = binding.rippleView
                            val mainImgTextBg = Color.parseColor(discountBannerData.bgColor)
                            val mainImgTextColor = Color.parseColor(discountBannerData.bgColor)
                            ripple.strokePaint.color = mainImgTextColor
                            ripple.fillPaint.color = mainImgTextBg
                            ripple.invalidate()
                        } catch (_: Exception) {}
                    }
                }
            }
        }
        // post defers the action until the ripple view has been attached and laid out.
        binding.rippleView.post(UiActionRunnable(this, 8))
        if (binding.countdownLayout.visibility != View.GONE) {
            // The remote countDown is taken as seconds and turned into milliseconds, so 1800
            // becomes 1,800,000. Without remote data the default is 3,600,000 ms, one hour.
            val countDownTimeStamp = if (remoteConfigData != null) remoteConfigData.countDown.toLong() * 1000L else 3600000L
            if (SkinConfig.getInstance().isValid) {
                binding.priceBlock.countDownView.setObserver(TrainingSlotOneListener(this))
                // When startCountdown reports true, the hosting activity is closed immediately.
                val item = CountdownManager2.startCountdown(countDownTimeStamp, NetUtils.decodeString("", ""))
                if (item) activity?.finish()
            }
        }
        binding.closeButton.setOnClickListener(ActionDispatchClickListener(this, 3))

        binding.continueButton.setOnClickListener(ShareClickListener2(this))

        // Builds the original price line and the discount line, then strikes through the old price
        // inside the discount text.
        if (this.context != null) {
            val skinConfig = SubscriptionChecker.getPriceTextLiveData()
            val originalPrice = resources.getString(2132017800, skinConfig.toString())
            binding.countdown.originalPrice.text = originalPrice

            val discountPrice = SubscriptionChecker.getOriginalPriceStrLiveData()
            val subscriptionCheckerOriginalPrice = resources.getString(2132017797, SubscriptionChecker.getDiscountPercentLiveData(), discountPrice)
            if (!TextHelper.isEmptyText("", "", subscriptionCheckerOriginalPrice, discountPrice) && !TextUtils.isEmpty(subscriptionCheckerOriginalPrice)) {
                val spannableString = SpannableString(subscriptionCheckerOriginalPrice)
                // If the old price does not occur in the sentence, the index falls back to 0. For
                // example, "save 50% on 9.99" with "9.99" at index 12 is struck from 12 to 16, but
                // a missing match strikes the first four characters instead.
                var pCompatIndex = subscriptionCheckerOriginalPrice.indexOf(discountPrice!!, 0, false)
                if (pCompatIndex < 0) pCompatIndex = 0
                spannableString.setSpan(StrikethroughSpan(), pCompatIndex, pCompatIndex + discountPrice.length, 33)
                binding.countdown.discountText.text = spannableString
            }
        }

        // The close button gets its own insets listener, and requestApplyInsets makes it run
        // without waiting for the next insets change.
        val closeInsetsListener = CourseDetail(binding.closeButton, this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.closeButton, closeInsetsListener)
        ViewCompat.requestApplyInsets(binding.closeButton)

        val contentRoot = binding.contentRoot
        // A root that is already laid out, with no layout pending, is handled right away.
        // Otherwise a layout-change listener waits for the first pass.
        if (contentRoot.isLaidOut && !contentRoot.isLayoutRequested) {
            if (!AudioFileUtil.isFragmentAlive(this, true)) {
                context
            }
        } else {
            contentRoot.addOnLayoutChangeListener(OfferLayoutChangeListener(this))
        }

        // Phones in portrait with an aspect ratio of at least 1.5 get the first margin, but only
        // when they are also narrow, tablet-sized or of narrow aspect. Wide tablets, landscape
        // screens and shorter aspects always get the second margin on both sides of mainImage.
        if (!DisplayUtils.isTabletRange1800(context) && !DisplayUtils.isLandscape(context) && !DisplayUtils.isAspectBelow1Point5(context)) {
            if (DisplayUtils.isWidthAtMost480(context) || DisplayUtils.isTablet(context) || DisplayUtils.isNarrowAspect(context)) {
                val margin = binding.mainImage.layoutParams as ConstraintLayout.LayoutParams
                val horizontalMargin = this.resources.getDimension(2131165943).toInt()
                margin.marginStart = horizontalMargin
                margin.marginEnd = horizontalMargin
                binding.mainImage.layoutParams = margin
            }
        } else {
            val margin = binding.mainImage.layoutParams as ConstraintLayout.LayoutParams
            val horizontalMargin = this.resources.getDimension(2131165742).toInt()
            margin.marginStart = horizontalMargin
            margin.marginEnd = horizontalMargin
            binding.mainImage.layoutParams = margin
        }
    }

    /**
     * Maps offerType 43 or 44 to 5 and 33 to 4; any other value, null included, gives 0. The text
     * is made of fixed pieces around the profile status. The mapped number is appended only when
     * isDismiss is true, so offerType 44 with isDismiss true passes 5 to appendSuffix.
     */
    fun buildShareText(isDismiss: Boolean): String {
        val type = offerType
        val discountType = when {
            type == 43 || type == 44 -> 5
            type == 33 -> 4
            else -> 0
        }
        val nativeHandle = NetUtils.decodeString("", "")
        val profileConfig = ProfileConfig.getInstance().getStatus()
        val stringBuilder = StringBuilder()
        stringBuilder.append(nativeHandle)
        stringBuilder.append(NetUtils.decodeString("", ""))
        stringBuilder.append(profileConfig)
        stringBuilder.append(NetUtils.decodeString("", ""))
        if (isDismiss) {
            StringBuilderHelper.appendSuffix(stringBuilder, discountType, "", "")
        }
        return stringBuilder.toString()
    }

    /**
     * Logs only when attached and when offerType was read from the arguments. Setting
     * subscriptionReady and finishing the activity happen in every case.
     */
    fun dismissOffer() {
        if (this.context != null && this.offerType != null) {
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), this.buildShareText(false))
        }
        App.subscriptionReady.value = true
        activity?.finish()
    }

    /**
     * Each lookup first stores its id in missingId, so when findChildViewById returns null, the
     * exception after the lookup block names exactly that view. The countdown and price blocks
     * check their own children and throw with the child's id instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558721, container, false)
        // Every view of the layout must be present; the first missing one is reported by its resource name
        var missingId = 2131362042
        // return@lookup leaves only this block, and control then reaches the throw after it; a
        // full run reaches return contentRoot first.
        run lookup@{
            val bgImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@lookup
            val contentRoot = view as ConstraintLayout
            missingId = 2131362304
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@lookup
            missingId = 2131362523
            val mainImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@lookup
            missingId = 2131362526
            val countdownLayout = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@lookup
            missingId = 2131362983
            val countdown = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            var countdownChildId = 2131364386
            // This block returns null at the first missing child, which the elvis turns into an
            // exception naming countdownChildId as it stood at that point.
            val offerCountdownBinding = run countdownLookup@{
                ViewBindings.findChildViewById<Space>(countdown, countdownChildId) ?: return@countdownLookup null
                countdownChildId = 2131364387
                ViewBindings.findChildViewById<Space>(countdown, countdownChildId) ?: return@countdownLookup null
                countdownChildId = 2131365047
                val discountText = ViewBindings.findChildViewById<AppCompatTextView>(countdown, countdownChildId) ?: return@countdownLookup null
                countdownChildId = 2131365076
                val originalPrice = ViewBindings.findChildViewById<AppCompatTextView>(countdown, countdownChildId) ?: return@countdownLookup null
                countdown as ConstraintLayout
                OfferCountdownBinding(discountText, originalPrice)
            } ?: throw NullPointerException(NetUtils.decodeString("", "") + countdown.resources.getResourceName(countdownChildId))
            missingId = 2131363201
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@lookup
            missingId = 2131363359
            val priceBlock = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup
            var priceChildId = 2131362916
            // Same pattern for the price block: fifteen children are checked, but only four of
            // them go into OfferPriceBinding.
            val offerPriceBinding = run priceLookup@{
                val countDownView = ViewBindings.findChildViewById<IapCountDownV2View>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364307
                ViewBindings.findChildViewById<Space>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364770
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364771
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364772
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364773
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364774
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364775
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364776
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364784
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364865
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364881
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131364919
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131365001
                ViewBindings.findChildViewById<AppCompatTextView>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131365098
                val titleBlock = ViewBindings.findChildViewById<View>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131365104
                val titleLine = ViewBindings.findChildViewById<View>(priceBlock, priceChildId) ?: return@priceLookup null
                priceChildId = 2131365117
                val subtitleLine = ViewBindings.findChildViewById<View>(priceBlock, priceChildId) ?: return@priceLookup null
                priceBlock as ConstraintLayout
                OfferPriceBinding(countDownView, titleBlock, titleLine, subtitleLine)
            } ?: throw NullPointerException(NetUtils.decodeString("", "") + priceBlock.resources.getResourceName(priceChildId))
            missingId = 2131363888
            val rippleView = ViewBindings.findChildViewById<PrepiumRippleView>(view, missingId) ?: return@lookup
            missingId = 2131364249
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@lookup
            missingId = 2131364307
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364312
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364313
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364318
            val bottomSpacer = ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364328
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364405
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364406
            val discountInfoContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@lookup
            missingId = 2131364417
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364418
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@lookup
            missingId = 2131364754
            val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@lookup
            missingId = 2131365044
            val priceText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@lookup
            missingId = 2131365045
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@lookup
            missingId = 2131365195
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@lookup
            missingId = 2131365196
            val continueButton = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@lookup
            // contentRoot is passed twice because the inflated root itself fills both the root and
            // the content-root slots of the binding.
            binding = OfferBinding(contentRoot, bgImage, contentRoot, mainImage, countdownLayout,
                offerCountdownBinding, closeButton, offerPriceBinding, rippleView, iconImage,
                bottomSpacer, discountInfoContainer, subtitle, priceText, titleText, continueButton)
            return contentRoot
        }
        throw NullPointerException(NetUtils.decodeString("", "") + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending task here means leaving the screen within 200 ms of a resume
        // cancels it.
        handler.removeCallbacks(delayedDismissTask)
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one pending copy when resumes repeat.
        handler.removeCallbacks(delayedDismissTask)
        handler.postDelayed(delayedDismissTask, 200)
    }

    override fun onDestroy() {
        // Clears every pending tick message and unregisters the countdown listener, so
        // CountdownManager2 holds no reference to this view after destruction.
        val countDownView = binding.priceBlock.countDownView
        countDownView.tickHandler.removeCallbacksAndMessages(null)
        CountdownManager2.removeObserver(countDownView.countdownListener)
        binding.rippleView.stop()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun buildHighlightedText(color: Int, text: String): SpannableString {
            val highlightStart = text.indexOf(NetUtils.decodeString("", ""))
            val highlightEnd = text.lastIndexOf(NetUtils.decodeString("", "")) - 3

            val cleanText = text.replace(NetUtils.decodeString("", ""), "")
                .replace(NetUtils.decodeString("", ""), "")
                .uppercase(Locale.ROOT)

            return if (highlightStart == -1 || highlightEnd == -1) {
                SpannableString(cleanText)
            } else {
                val spannable = SpannableString(cleanText)
                spannable.setSpan(ForegroundColorSpan(color), highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable
            }
        }
    }

    /**
     * Adapts a LiveDataObserverFunction to Observer. Equality goes through the wrapped function,
     * so two adapters around equal functions count as the same observer, for example for
     * LiveData.removeObserver.
     */
    internal class OfferObserverAdapter(private val function: LiveDataObserverFunction) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Only objects that are both an Observer and a FunctionAdapter can be equal, and then only
         * when their delegates are equal. hashCode uses the same function, so the two stay
         * consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int = function.hashCode()
    }
}
