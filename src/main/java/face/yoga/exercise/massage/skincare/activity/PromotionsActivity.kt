/*
 * Shows a promotional offer screen built from the coupon in CouponManager.currentCoupon, and
 * closes at once when no coupon is set. initViews binds the views and reads the launch extras from
 * the intent. It then styles the window, loads the images with Glide, applies the coupon's texts
 * and hex colours, adjusts constraints on taller screens and fills in prices from BillingManager
 * SKU details. onStart logs a page view with the pageIndex read in initViews, and logs a push
 * event when fromPush is set. finish posts to App.subscriptionReady when finishToHome is set, then
 * applies a custom exit transition.
 */
package face.yoga.exercise.massage.skincare.activity

import app.context.Analytics
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import app.billing.BillingManager
import app.callbacks.ClickDispatcher4
import app.callbacks.DelayedTaskRunnable
import app.callbacks.MultiActionClickListener2
import app.core.DisplayUtils
import app.coupon.CouponManager
import app.coupon.RemoteConfig
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView
import app.locale.LanguageManager
import app.logging.WorkoutErrorLogger
import app.strings.NetUtils

class PromotionsActivity : BaseActivity() {
  @JvmField var promotion: RemoteConfig? = null
  /**
   * Starts at 25, but initViews overwrites it from the intent, using -1 when the extra is absent;
   * onStart passes it to Analytics.logPageView.
   */
  @JvmField var pageIndex = 25
  /**
   * Chooses which event onStart logs for a push launch; only 0, 1 and 2 log anything, and the
   * intent default of 3 logs nothing.
   */
  @JvmField var source: Int? = 3
  @JvmField var fromPush = false
  @JvmField var finishToHome = false
  @JvmField val mainHandler = Handler(Looper.getMainLooper())

  @JvmField var bannerImage: ImageView? = null
  @JvmField var closeButton: View? = null
  @JvmField var titleText: TextView? = null
  @JvmField var backButton: ImageView? = null
  @JvmField var subtitleText: TextView? = null
  @JvmField var headlineText: TextView? = null
  @JvmField var cornerImage: ImageView? = null
  @JvmField var contentPanel: View? = null
  @JvmField var footerPanel: View? = null
  @JvmField var oldPriceText: TextView? = null
  @JvmField var priceText: TextView? = null
  @JvmField var rippleView: PrepiumRippleView? = null
  @JvmField var thumbnailImage: ImageView? = null

  /**
   * Picks the layout by screen ratio; initViews repeats the same check, so its image loading and
   * constraint changes match the layout chosen here.
   */
  override fun getLayoutId(): Int = if (DisplayUtils.isScreenRatioBelow1Point5(this)) 2131558490 else 2131558489

  override fun initViews() {
    bannerImage = findViewById(2131362041)
    closeButton = findViewById(2131362258)
    backButton = findViewById(2131362270)
    titleText = findViewById(2131362259)
    headlineText = findViewById(2131362898)
    subtitleText = findViewById(2131362899)
    cornerImage = findViewById(2131362933)
    contentPanel = findViewById(2131363809)
    footerPanel = findViewById(2131363813)
    oldPriceText = findViewById(2131364672)
    priceText = findViewById(2131365285)
    thumbnailImage = findViewById(2131363840)
    rippleView = findViewById(2131363888)

    pageIndex = intent.getIntExtra(NetUtils.decodeString("", ""), -1)
    fromPush = intent.getBooleanExtra(NetUtils.decodeString("", ""), false)
    finishToHome = intent.getBooleanExtra(NetUtils.decodeString("", ""), false)
    source = intent.getIntExtra(NetUtils.decodeString("", ""), 3)

    // The extras above are read before this check, so finish still sees finishToHome even when
    // there is no coupon and the screen closes before any view is filled.
    promotion = CouponManager.currentCoupon
    if (promotion == null) {
      finish()
      return
    }
    // The enabled flag only changes the system UI visibility value; both branches clear the same
    // window flags.
    if (promotion!!.enabled) {
      window.clearFlags(0x0C000000)
      window.decorView.systemUiVisibility = 0x2400
    } else {
      window.clearFlags(0x0C000000)
      window.decorView.systemUiVisibility = 0x500
    }
    window.statusBarColor = Color.TRANSPARENT
    window.addFlags(0x80000000.toInt())

    backButton?.setOnClickListener(ClickDispatcher4(this, 2))
    closeButton?.setOnClickListener(MultiActionClickListener2(this, 1))
    rippleView?.post(DelayedTaskRunnable(this, 0))

    // Images load only when both image views exist. Below ratio 1.5 only the banner loads, from
    // description or a bundled drawable; otherwise the banner uses category and the thumbnail uses
    // summary, each with its own bundled fallback.
    if (bannerImage != null && thumbnailImage != null) {
      if (DisplayUtils.isScreenRatioBelow1Point5(this)) {
        if (promotion!!.description == null) {
          com.bumptech.glide.Glide.with(this)
            .`as`(Drawable::class.java)
            .load(2131231751)
            .into(bannerImage!!)
        } else {
          com.bumptech.glide.Glide.with(this)
            .`as`(Drawable::class.java)
            .load(promotion!!.description)
            .into(bannerImage!!)
        }
      } else {
        if (promotion!!.category == null) {
          com.bumptech.glide.Glide.with(this)
            .`as`(Drawable::class.java)
            .load(2131231750)
            .into(bannerImage!!)
        } else {
          com.bumptech.glide.Glide.with(this)
            .`as`(Drawable::class.java)
            .load(promotion!!.category)
            .into(bannerImage!!)
        }
        if (promotion!!.summary == null) {
          thumbnailImage!!.setImageResource(2131231755)
        } else {
          com.bumptech.glide.Glide.with(this)
            .`as`(Drawable::class.java)
            .load(promotion!!.summary)
            .into(thumbnailImage!!)
        }
      }
    }
    // Each optional coupon field overrides one view. Text fields go through textFor with the
    // current locale, and colour fields go through Color.parseColor, which throws
    // IllegalArgumentException on a string it cannot parse.
    if (promotion!!.primaryImage != null) {
      subtitleText?.text = promotion!!.primaryImage!!.textFor(LanguageManager.currentLocale)
    }
    if (promotion!!.primaryLink != null) {
      subtitleText?.setTextColor(Color.parseColor(promotion!!.primaryLink))
    }
    if (promotion!!.secondaryImage != null) {
      headlineText?.text = promotion!!.secondaryImage!!.textFor(LanguageManager.currentLocale)
    }
    if (promotion!!.buttonText != null) {
      headlineText?.setTextColor(Color.parseColor(promotion!!.buttonText))
    }
    if (promotion!!.buttonLink != null) {
      priceText?.setTextColor(Color.parseColor(promotion!!.buttonLink))
    }
    if (promotion!!.badge != null) {
      oldPriceText?.setTextColor(Color.parseColor(promotion!!.badge))
    }
    // footerText sets both the stroke and fill paints of the ripple, and invalidate redraws it
    // with them.
    if (promotion!!.footerText != null) {
      val ripple = rippleView
      if (ripple != null) {
        val fillColor = Color.parseColor(promotion!!.footerText)
        val strokeColor = Color.parseColor(promotion!!.footerText)
        ripple.strokePaint.color = strokeColor
        ripple.fillPaint.color = fillColor
        ripple.invalidate()
      }
    }
    // Without footerImage the title falls back to a string resource.
    if (promotion!!.footerImage != null) {
      titleText?.text = promotion!!.footerImage!!.textFor(LanguageManager.currentLocale)
    } else {
      titleText?.text = getString(2132017796)
    }
    if (!DisplayUtils.isScreenRatioBelow1Point5(this)) {
      // Sizes are scaled against the 375 x 812 design screen
      val heightPx = DisplayUtils.getRealHeightPx(this).toFloat()
      val widthPx = DisplayUtils.getRealWidthPx(this).toFloat()
      // Worked example on a 1080 x 2340 px screen: contentBottom = 581 * 1080 / 375 ≈ 1673.3.
      val contentBottom = 581.0f * widthPx / 375.0f
      // Same screen: 2340 * 528 / 812 ≈ 1521.6.
      val heightRatio = heightPx * 528.0f / 812.0f
      // Same screen: 57 * 1080 / 375 = 164.16.
      val widthRatio = 57.0f * widthPx / 375.0f
      // Reduces to widthPx * 528 / 375, which is 1520.64 on the same screen.
      val bottomPadding = contentBottom * 528.0f / 581.0f
      // On the example screen 1520.64 < 164.16 + 1521.6, so the corner image gets a new top
      // constraint and the else branch is skipped.
      if (bottomPadding < widthRatio + heightRatio) {
        val params = cornerImage?.layoutParams as ConstraintLayout.LayoutParams?
        if (params != null) {
          params.topToTop = 2131364307
        }
        cornerImage?.layoutParams = params
      } else {
        var compact = false
        // Below ratio 1.8 the footer and content weights become 518 and 294 and both price lines
        // are limited to one line; compact then makes the next check use 518 instead of 528.
        if (DisplayUtils.getScreenRatio(this) < 1.8f) {
          val footerParams = footerPanel?.layoutParams as ConstraintLayout.LayoutParams?
          if (footerParams != null) {
            footerParams.verticalWeight = 518.0f
          }
          footerPanel?.layoutParams = footerParams
          val contentParams = contentPanel?.layoutParams as ConstraintLayout.LayoutParams?
          if (contentParams != null) {
            contentParams.verticalWeight = 294.0f
          }
          contentPanel?.layoutParams = contentParams
          priceText?.maxLines = 1
          oldPriceText?.maxLines = 1
          compact = true
        }
        // When the scaled panel height falls below 449/581 of contentBottom, the thumbnail's
        // bottom is anchored to the top of the corner image and its bottomToBottom is set to -1
        // (ConstraintLayout's UNSET).
        if (heightPx * (if (compact) 518.0f else 528.0f) / 812.0f < contentBottom * 449.0f / 581.0f) {
          val thumbParams = thumbnailImage?.layoutParams as ConstraintLayout.LayoutParams
          thumbParams.bottomToTop = 2131362933
          thumbParams.bottomToBottom = -1
          thumbnailImage?.layoutParams = thumbParams
        }
      }
    }
    var priceString: String? = null
    // The sale price is the SKU's formatted price passed through formatPrice with its micros
    // amount and a 0.01923077 factor; with no SKU detail or no price, a string from decodeString
    // is used instead.
    val skuDetail = BillingManager.getSkuDetail(NetUtils.decodeString("", ""))
    val rawPrice = skuDetail?.price
    if (skuDetail != null && rawPrice != null) {
      priceString = WorkoutErrorLogger.formatPrice(rawPrice, skuDetail.priceAmountMicros, 0.01923077f)
    } else {
      priceString = NetUtils.decodeString("", "")
    }
    if (priceString != null) {
      priceText?.text = getString(2132017800, priceString)
    }
    // Both displayPrice and currentPrice fall back to a decodeString value when their SKU detail
    // is missing. currentPrice is formatted into discountText, and the strikethrough starts where
    // discountText first appears in fullText.
    val originalPrice = BillingManager.getSkuDetail(NetUtils.decodeString("", ""))
    val displayPrice = if (originalPrice == null) NetUtils.decodeString("", "") else originalPrice.price
    if (displayPrice != null) {
      val currentDetail = BillingManager.getSkuDetail(NetUtils.decodeString("", ""))
      val currentPrice = if (currentDetail == null) NetUtils.decodeString("", "") else currentDetail.price
      val discountText = getString(2132017621, currentPrice!!)
      val fullText = getString(2132017797, displayPrice, discountText)
      val spannable = SpannableString(fullText)
      val strickRange = fullText.indexOf(discountText)
      spannable.setSpan(StrikethroughSpan(), strickRange, fullText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      oldPriceText?.text = spannable
    }
  }

  override fun isNotActionInfoPage(): Boolean = false

  override fun finish() {
    // Posts true before super.finish runs; the exit transition is set after super.finish.
    if (finishToHome) {
      App.subscriptionReady.postValue(true)
    }
    super.finish()
    overridePendingTransition(2130772029, 2130772026)
  }

  override fun onStart() {
    super.onStart()
    // Every start logs a page view; push launches also log a single event chosen by source.
    Analytics.logPageView(this, pageIndex, NetUtils.decodeString("", ""))
    if (fromPush) {
      val eventName = NetUtils.decodeString("", "")
      when (source) {
        0 -> EventLogger.logEvent(this, eventName, NetUtils.decodeString("", ""))
        1 -> EventLogger.logEvent(this, eventName, NetUtils.decodeString("", ""))
        2 -> EventLogger.logEvent(this, eventName, NetUtils.decodeString("", ""))
      }
    }
  }

  companion object {
    const val NULL_VALUE = 0
  }
}
