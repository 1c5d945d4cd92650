/*
 * Shows a compact discount coupon dialog. onCreate inflates the layout, clamps the plan card to
 * the screen and wires click, key and dismiss listeners, then posts bindPrices to fill the title
 * and price text. onStart logs the dialog for its source, sizes and dims the window and registers
 * dismissListener with SubscriptionChecker, and onDetachedFromWindow removes it again.
 * dismissWithAnimation plays a 300 ms shrink-and-fade toward the presenter's message view when its
 * on-screen rect is known, then dismisses.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AdConfig2
import app.billing.SkuCatalog
import app.calendar.PromotionViewHolder
import androidx.fragment.app.FragmentActivity
import app.carousel.animation.TypefaceStyleSpan
import app.context.Analytics
import app.core.AppUtils
import app.core.DisplayUtils
import fonts.FontLoader
import startup.ContextInitializer
import app.setup.AppInitializer as ContextPreparer
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.text.TextFitter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.iap.IapCouponView

class IapCouponDialog(
    val hostContext: Context,
    @JvmField var presenter: CouponBase?,
    @JvmField val source: Int
) : Dialog(hostContext, R.style.CompactDialogTheme) {

    var couponView: IapCouponView? = null

    @JvmField var dismissing = false

    /**
     * This is the last non-empty global rect of the presenter's message view. dismissWithAnimation
     * overwrites it only with a non-empty rect, so an earlier measurement survives a later empty
     * one.
     */
    var clipRect: Rect? = null

    /** Whether the coupon flies in from [clipRect] when the dialog shows. */
    var animateFromRect: Boolean = false

    /**
     * Every assignment is forwarded to setCanceledOnTouchOutside. The initial true is not
     * forwarded, because a property initializer bypasses the setter.
     */
    var cancelOnTouchOutside: Boolean = true
        set(value) {
            field = value
            setCanceledOnTouchOutside(value)
        }

    @JvmField var animating: Boolean = false

    var titleView: TextView? = null

    var priceAnchor: TextView? = null

    var descriptionView: TextView? = null

    var priceView: TextView? = null

    var planCard: View? = null

    var closeButton: View? = null

    /**
     * This listener stays in SubscriptionChecker.listeners from onStart until
     * onDetachedFromWindow.
     */
    val dismissListener = ViewReadyCallback(this)

    /**
     * Joins discount_congrats, a space and coupon_plan_percent formatted with the current plan.
     * Size, typeface and color spans cover the first plan.length characters of the formatted text,
     * which is the plan only if the resource puts it first. A null plan throws at plan!!, and in
     * the shown code the only caller is inside bindPrices' catch.
     */
    fun buildTitleText(): SpannableStringBuilder {
        var r = context.resources
        var prefix = r?.getString(R.string.discount_congrats)
        val plan = SubscriptionChecker.getCurrentPlan()
        var r2 = context.resources
        var full = r2?.getString(R.string.coupon_plan_percent, plan)
        val spannable = SpannableString(full)
        val style = NetUtils.decodeString("", "")
        val tf = FontLoader.loadTypeface(R.font.montserrat_bold, context)
        val rel = RelativeSizeSpan(2.3636363f)
        spannable.setSpan(rel, 0, plan!!.length, 33)

        val styleSpan = TypefaceStyleSpan(tf, style)
        spannable.setSpan(styleSpan, 0, plan.length, 33)

        val colorStr = NetUtils.decodeString("", "")
        val color = Color.parseColor(colorStr)
        spannable.setSpan(ForegroundColorSpan(color), 0, plan.length, 33)

        val builder = SpannableStringBuilder()
        builder.append(prefix).append(" ").append(spannable)
        return builder
    }

    // Shrinks and fades the coupon, flying it toward the presenter's view when that view is on screen.
    fun dismissWithAnimation() {
        animating = true
        couponView?.release()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val animSet = AnimationSet(hostContext, null)
        val alpha = AlphaAnimation(1f, 0f)
        val clip = Rect()
        var targetView: View? = null
        // Without a presenter, holder or host, targetView stays null and clip stays empty, so a
        // clipRect from an earlier call, if any, still decides the branch.
        val host = presenter?.holder?.host
        if (host != null) {
            targetView = host.getMessageView()
        }
        targetView?.getGlobalVisibleRect(clip)
        if (!clip.isEmpty) {
            clipRect = Rect(clip)
        }
        val clipR = clipRect
        // In the fly-out branch, the coupon scales to 0 about the price anchor's global center
        // while moving by the gap between the two centers. For example, a price center of (540,
        // 900) and a target center of (980, 150) give deltaX 440 and deltaY -750, so the coupon
        // moves right and up.
        if (clipR != null && !clipR.isEmpty) {
            val priceRect = Rect()
            priceAnchor?.getGlobalVisibleRect(priceRect)
            val centerX = priceRect.centerX().toFloat()
            val centerY = priceRect.centerY().toFloat()
            val scale = ScaleAnimation(1f, 0f, 1f, 0f, centerX, centerY)
            animSet.addAnimation(scale)

            val deltaY = clipRect!!.centerY() - priceRect.centerY()
            val deltaX = clipRect!!.centerX() - priceRect.centerX()
            val translate = TranslateAnimation(0f, deltaX.toFloat(), 0f, deltaY.toFloat())
            animSet.addAnimation(translate)
        } else if (couponView != null) {
            val w = couponView!!.width
            val centerX = w / 2.0f
            val h = couponView!!.height
            val centerY = h / 2.0f
            val scale = ScaleAnimation(1f, 0.2f, 1f, 0.2f, centerX, centerY)
            animSet.addAnimation(scale)
        }

        // The fade is added in every branch, and all parts share the 300 ms duration; dismiss()
        // runs only when the set ends.
        animSet.addAnimation(alpha)
        animSet.duration = 300L
        animSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation) {
            }

            override fun onAnimationEnd(anim: Animation) {
                dismiss()
            }

            override fun onAnimationRepeat(anim: Animation) {
            }
        })
        couponView?.startAnimation(animSet)
    }

    /**
     * Fills the description and price text from the current plan and SKU. It returns early until
     * onCreate has bound all four views, and it reads couponView.width, so it needs the coupon
     * laid out. Any exception, including one from buildTitleText, is swallowed and leaves the
     * remaining views unchanged.
     */
    fun bindPrices() {
        val view = couponView
        if (view == null || descriptionView == null || priceView == null || priceAnchor == null) {
            return
        }

        try {
            val r = context.resources
            val pricePattern = r?.getString(R.string.discount_price)
            val descText = buildTitleText()

            var plan = SubscriptionChecker.getCurrentPlan()
            val planSize = TextFitter.measureText(descriptionView, plan)
            val totalWidth = couponView!!.width

            // The target width is the coupon width less both side margins, scaled by 239/345; for
            // example, width 1000 and margin 40 give 920 × 239 / 345 ≈ 637.3px.
            var totalWidth2 = totalWidth - context.resources.getDimension(R.dimen.sub_coupon_price_margin) * 2
            var targetWidth = totalWidth2 * 239.0f / 345
            var maxWidth = TextFitter.fitTextSize(descriptionView, planSize, targetWidth)

            // The text size is the iap_discont_normal_size dimension capped at the size
            // fitTextSize returns for that width; unit 0 in setTextSize means pixels.
            var anchorWidth = context.resources.getDimension(R.dimen.iap_discont_normal_size)
            if (anchorWidth > maxWidth) {
                anchorWidth = maxWidth
            }

            val desc = descriptionView
            desc?.setTextSize(0, anchorWidth)
            descriptionView?.text = descText

            var planUnit = pricePattern

            // A non-empty discount_price pattern is formatted with an empty argument, trimmed and
            // prefixed with a slash to form the unit suffix; otherwise the pattern is used as it
            // is.
            if (!TextUtils.isEmpty(pricePattern)) {
                val s = String.format(pricePattern!!, "")
                val trimmed = s.trim()
                planUnit = "" + "/" + trimmed
            }

            val priceValue = priceView
            if (priceValue != null) {
                val skuId = NetUtils.decodeString("", "")
                val detail = SkuCatalog.getSkuDetail(skuId)
                var priceStr = NetUtils.decodeString("", "")
                // The catalog price replaces the fallback text only when SKU detail exists and its
                // price is non-null.
                if (detail != null) {
                    priceStr = detail.price ?: priceStr
                }
                priceValue.text = priceStr + planUnit
            }

            val prefixView = priceAnchor
            if (prefixView != null) {
                prefixView.text = NetUtils.decodeString("", "")
            }
        } catch (ignored: Exception) {
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches no longer cancel the dialog by themselves; key events
        // go to the BackKeyListener set below.
        setCancelable(false)
        setContentView(R.layout.discount_dialog_compact_zh)
        ContextPreparer.prepare(hostContext)
        ContextInitializer.initialize(hostContext)

        planCard = findViewById(R.id.plan_card)
        closeButton = findViewById(R.id.close_btn)
        couponView = findViewById(R.id.discount_coupon)
        titleView = findViewById(R.id.discount_body_1)
        priceAnchor = findViewById(R.id.price_anchor)
        descriptionView = findViewById(R.id.price_description)
        priceView = findViewById(R.id.price_text)

        // The coupon width is the real screen width less both price margins and 12dp, and its
        // height keeps a 345:571 ratio. For example, 1080 − 2×48 − 36 = 948 gives 948 / 345 × 571
        // ≈ 1569px.
        val realWidth = DisplayUtils.getRealWidthPx(hostContext)
        val padding = context.resources.getDimensionPixelSize(R.dimen.sub_coupon_price_margin)
        val totalWidth = realWidth - padding * 2
        val margin = DisplayUtils.dpToPx(context, 12f)
        val couponWidth = (totalWidth - margin)
        val couponHeight = couponWidth / 345.0f * 571
        var usableHeight = 0
        // usableHeight is the content view's height less the larger of the status bar and
        // padding_45. It stays 0 when the host is not an Activity or the content has no height
        // yet.
        val contentView = (hostContext as? Activity)?.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            usableHeight = contentView.height
            if (usableHeight > 0) {
                val statusBar = AppUtils.getStatusBarHeight(context)
                val minPadding = context.resources.getDimensionPixelSize(R.dimen.padding_45)
                usableHeight -= if (statusBar < minPadding) minPadding else statusBar
            }
        }
        val screenHeight = DisplayUtils.getRealHeightPx(context)
        val fullHeight: Int
        if (!AdConfig2.isAdEnabled()) {
            val statusBar = DisplayUtils.getStatusBarHeight(context)
            fullHeight = screenHeight - statusBar
        } else {
            fullHeight = screenHeight
        }
        val headerPadding = context.resources.getDimensionPixelSize(R.dimen.padding_45)
        val navBar = DisplayUtils.getNavigationBarHeight(hostContext)
        // maxHeight also removes padding_45 and the navigation bar, and is capped by usableHeight
        // when both are positive.
        var maxHeight = fullHeight - headerPadding - navBar
        if (usableHeight > 0 && maxHeight > 0) {
            maxHeight = Math.min(maxHeight, usableHeight)
        }
        // On other screens the plan card is clamped only when the coupon height exceeds maxHeight.
        // plan_card must have ConstraintLayout params, since the cast throws on null or on another
        // params type.
        if (!DisplayUtils.isLargeSquareScreen(context) && !DisplayUtils.isLargeHighDensityScreen(hostContext)) {
            if (couponHeight > maxHeight) {
                val lp = planCard?.layoutParams
                val constraintLp = lp as ConstraintLayout.LayoutParams
                constraintLp.height = maxHeight
                planCard?.layoutParams = constraintLp
            }
        } else {
            // On large screens the card height follows the price text height.
            val priceBounds = Rect()
            priceAnchor?.let { anchor ->
                val paint = anchor.paint
                if (paint != null) {
                    val token = NetUtils.decodeString("", "")
                    paint.getTextBounds(token, 0, 1, priceBounds)
                }
            }
            val textHeight = priceBounds.height()
            val lp = planCard?.layoutParams
            val constraintLp = lp as ConstraintLayout.LayoutParams
            // The target is nine times the height of the token's first character, used only when
            // positive and within maxHeight; for example, 120px gives 1080px, and otherwise the
            // card takes maxHeight.
            val minTarget = textHeight * 9.0f
            val targetHeight = if (textHeight > 0 && minTarget <= maxHeight) minTarget.toInt() else maxHeight
            constraintLp.height = targetHeight
            planCard?.layoutParams = constraintLp
        }
        couponView?.let { cv ->
            cv.setOnClickListener(DismissClickListener(this))
        }
        closeButton?.let { cb ->
            cb.setOnClickListener(LogAndDismissClickListener(this))
        }
        titleView?.setOnClickListener(LoginSubmitClickListener(this))
        setOnDismissListener(DismissCallbackListener(this))
        setOnKeyListener(BackKeyListener(this))
        // bindPrices reads couponView.width, which is still unmeasured during onCreate, so it runs
        // from a post on the coupon view instead of inline.
        couponView?.post { bindPrices() }
        couponView?.setObserver(CouponDismissListener(this))
    }

    override fun onDetachedFromWindow() {
        couponView?.release()
        SubscriptionChecker.listeners.remove(dismissListener)
        super.onDetachedFromWindow()
    }

    public override fun onStart() {
        super.onStart()
        val k = NetUtils.decodeString("", "")
        Analytics.logDialogEvent(hostContext, source, k)
        val w: Window? = window
        if (w != null) {
            w.setBackgroundDrawableResource(2131100798)
            w.setDimAmount(0.6f)
            val lp = w.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT

            // The window height is the real screen height less 25dp, and also less the status bar
            // when ads are disabled; for example, 2400 − 80 − 75 = 2245px at 3x density.
            val screenHeight = DisplayUtils.getRealHeightPx(context)
            if (!AdConfig2.isAdEnabled()) {
                val statusBar = DisplayUtils.getStatusBarHeight(context)
                val bottomMargin = DisplayUtils.dpToPx(context, 25f)
                lp.height = screenHeight - statusBar - bottomMargin
            } else {
                val bottomMargin = DisplayUtils.dpToPx(context, 25f)
                lp.height = screenHeight - bottomMargin
            }
            w.setGravity(Gravity.CENTER)
            w.setAttributes(lp)
        }
        SubscriptionChecker.listeners.add(dismissListener)
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }

    /** The presenter of a coupon: the card it belongs to, the page it is logged for, and its host activity. */
    abstract class CouponBase(
        @JvmField val promotionViewHolder: PromotionViewHolder,
        @JvmField val eventSource: Int,
        @JvmField val activity: FragmentActivity?
    ) : PromotionViewHolder.Presenter {
        /**
         * dismissWithAnimation reaches the message view it flies toward through this holder's
         * host.
         */
        override val holder: PromotionViewHolder?
            get() = promotionViewHolder

        /** Called when the coupon dialog goes away. */
        open fun onDismiss() {}
    }
}
