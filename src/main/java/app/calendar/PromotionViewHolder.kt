/*
 * Binds a promotion card in one of three states and reports which one it chose: it returns early
 * for subscribers or when an ad is loaded, styles a coupon from CouponManager.currentCoupon, or
 * shows a default offer that may carry a running UsageTimer countdown. bindPromotion reads shared
 * singletons (SubscriptionChecker, AdConfig2, CouponManager, UsageTimer, LanguageManager) and
 * writes views that findViews must have looked up first. openPromotions starts PromotionsActivity
 * and records the day, while showDialog opens an IapCouponDialog framed by the PromotionHost. The
 * countdown observer and the LiveData adapter tie the card to the timer and to subscription state.
 */
package app.calendar

import app.analytics.AdConfig2
import app.core.DayUtils as DateUtils2
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.core.UsageTimer
import app.coupon.CouponManager
import app.coupon.RemoteConfig
import app.dialog.IapCouponDialog
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.subscription.SubscriptionChecker
import app.text.TextFormatter
import app.callbacks.DialogClickListener2
import app.callbacks.MainActivityCallback
import app.callbacks.MultiActionClickListener6
import app.callbacks.SkinTypeActionHandler
import app.callbacks.ViewClickListener
import base.BaseActivity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide

import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.PromotionsActivity

import kotlin.jvm.internal.FunctionAdapter

/**
 * type is handed to each coupon dialog's CouponBase; host must be set before showDialog, and the
 * countdown's end reaches only a set host.
 */
class PromotionViewHolder(view: View, @JvmField val type: Int) : BaseViewHolder2(view) {

    var iconView: ImageView? = null
    var titleView: AppCompatTextView? = null
    var hintView: AppCompatTextView? = null

    /**
     * Refreshed from CouponManager.currentCoupon on every bindPromotion, and a non-null value
     * selects the coupon layout. Its fields footerLink, bannerText, bannerLink, iconUrl and
     * iconText are used as an image URL and as color strings.
     */
    var promotionData: RemoteConfig? = null
    var actionView: AppCompatTextView? = null
    var descriptionView: AppCompatTextView? = null
    var extraView: AppCompatTextView? = null
    var nameView: AppCompatTextView? = null
    var tintedIconView: ImageView? = null
    /**
     * Set to the whole item in findViews, so visibility and click listeners apply to the entire
     * card.
     */
    var containerView: View? = null
    var host: PromotionHost? = null
    /**
     * At most one dialog is kept, because showDialog dismisses a showing one before replacing it.
     */
    var dialog: IapCouponDialog? = null
    val handler = Handler(Looper.getMainLooper())
    var expanded = false

    /**
     * Added to UsageTimer.instance.listeners only when bindPromotion takes the countdown path, and
     * the contains check keeps rebinds from adding it twice. Each tick writes the three parts
     * joined by colons, e.g. 01, 59, 30 gives 01:59:30. onFinish resets the title and tells the
     * host to dismiss.
     */
    val observer: UsageTimer.Listener = object : UsageTimer.Listener {
        override fun onEvent(first: String, second: String, third: String) {
            titleView?.setText("$first:$second:$third")
        }

        override fun onFinish() {
            titleView?.setText(J.a_2.c("", ""))
            host?.onDismiss()
        }
    }

    /**
     * Returns 2 for a subscriber and 1 when AdConfig2 reports a loaded ad, in both cases before
     * touching any view. Otherwise it returns 3 when a coupon is present, 0 when there is no
     * coupon but the timer is running, and 1 when neither holds. findViews must have run first,
     * since nameView is dereferenced with !!.
     */
    fun bindPromotion(activity: BaseActivity): Int {
        var result = 1
        val context = context
        if (SubscriptionChecker.isSubscribed(context)) {
            return 2
        }
        if (AdConfig2.isAdLoaded) {
            return 1
        }
        // Creates the UsageTimer singleton if missing, or points it at the application context, so
        // the shared timer holds no activity. isRunning is read only after that.
        val currentTimer = UsageTimer.instance
        if (currentTimer == null) {
            UsageTimer.instance = UsageTimer(context!!.applicationContext)
        } else {
            currentTimer.context = context!!.applicationContext
        }
        var isRunning = UsageTimer.instance!!.isTimerRunning

        // 检查远程配置中的促销信息
        promotionData = CouponManager.currentCoupon
        // Coupon path: the hint and countdown title are hidden and the action label is shown.
        if (promotionData != null) {
            // 显示促销内容
            hintView?.setVisibility(View.INVISIBLE)
            titleView?.setVisibility(View.INVISIBLE)
            actionView?.setVisibility(View.VISIBLE)

            // 设置图标
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                    Color.parseColor(J.a_2.c("", ""))
            )
            val colorStateList = ColorStateList(states, colors)
            // Without footerLink, the bundled flag drawable is wrapped in a ripple directly. With
            // it, Glide loads the URL, showing the same flag as placeholder, into a target that
            // receives the ripple colors and this holder.
            if (promotionData!!.footerLink == null) {
                val blueFlag = ContextCompat.getDrawable(context, R.drawable.subscribe_14_days_blue_flag)
                if (blueFlag != null) {
                    blueFlag.setBounds(0, 0, blueFlag.intrinsicWidth, blueFlag.intrinsicHeight)
                }

                // 创建 RippleDrawable
                val rippleBlueFlagDrawable = RippleDrawable(colorStateList, blueFlag, null)

                // 将 RippleDrawable 设置为 iconView 的图标
                iconView?.setImageDrawable(rippleBlueFlagDrawable)
            } else {
                Glide.with(context).asDrawable()
                        .load(promotionData!!.footerLink)
                        .placeholder(R.drawable.subscribe_14_days_blue_flag)
                        .into(RippleDrawableTarget(colorStateList, this))
            }

            // Starts from a string resource and switches to bannerImage's text for
            // LanguageManager.currentLocale when that text exists.
            var couponName = context.getString(2132017339)
            if (promotionData!!.bannerImage != null && promotionData!!.bannerImage!!.textFor(
                            LanguageManager.currentLocale
                    ) != null
            ) {
                couponName = promotionData!!.bannerImage!!.textFor(LanguageManager.currentLocale)!!
            }
            if (promotionData!!.bannerText != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so bannerText and the other color fields must hold valid color strings.
                nameView?.setTextColor(Color.parseColor(promotionData!!.bannerText))
            } else {
                nameView?.setTextColor(ContextCompat.getColor(context, R.color.blue_default))
            }
            // Outside the language given by J.a_2.c, a name without a line break is held to one
            // line and pulled toward the start by a negative margin the size of a dimension
            // resource. A one-line name splits into one part and takes this path, while a name
            // with one line break splits into two and keeps its layout.
            if (LanguageManager.currentLocale.language != J.a_2.c("", "") && couponName.split(
                            "\n"
                    ).size == 1
            ) {
                nameView!!.setMaxLines(1)
                val layoutParams = nameView!!.layoutParams as ConstraintLayout.LayoutParams
                val extraSpace = context.getResources().getDimensionPixelOffset(2131165865)
                layoutParams.setMarginStart(-extraSpace)
                nameView!!.setLayoutParams(layoutParams)
            }
            nameView?.setText(couponName)

            // 格式化文本
            val descriptionTemplate = context.resources?.getString(R.string.description)
            // The template is split on a separator. Without exactly two parts and a non-empty
            // second part, the whole formatted template goes in descriptionView, centered, and
            // extraView is hidden. Otherwise descriptionView gets a fixed locale-dependent text at
            // the bottom and extraView shows the template formatted with an empty argument.
            if (descriptionTemplate != null) {
                val contentList =
                        descriptionTemplate.split(J.a_2.c("", ""))
                if (descriptionView != null) {
                    if (contentList.size != 2 || TextUtils.isEmpty(contentList[1])) {
                        var text: String
                        if (LanguageManager.currentLocale.language == J.a_2.c("", "")) {
                            text = String.format(
                                    descriptionTemplate, J.a_2.c("", "")
                            ).trim()
                        } else {
                            text = String.format(
                                    descriptionTemplate, J.a_2.c("", "")
                            ).trim()
                        }
                        // A blank result leaves the view's previous text in place.
                        if (!TextUtils.isEmpty(text)) {
                            descriptionView?.setText(text)
                        }
                        descriptionView?.setGravity(Gravity.CENTER)
                        extraView?.setVisibility(View.GONE)
                    } else {
                        val replaceHtml2Line =
                                if (LanguageManager.currentLocale.language == J.a_2.c("", "")) J.a_2.c("", "") else J.a_2.c("", "")
                        descriptionView?.setText(replaceHtml2Line)
                        var text: String
                        text = String.format(
                                descriptionTemplate, ""
                        ).trim()
                        if (!TextUtils.isEmpty(text)) {
                            extraView?.setText(text)
                        }
                        descriptionView?.setGravity(Gravity.BOTTOM or Gravity.CENTER)
                        extraView?.setVisibility(View.VISIBLE)
                    }
                }
            }
            // bannerLink tints the small icon, iconUrl colors both message lines, and iconText
            // colors the action label; each falls back to a color resource when null.
            val iconImage = promotionData!!.iconImage
            if (promotionData!!.bannerLink != null) {
                tintedIconView?.setImageTintList(
                        ColorStateList.valueOf(Color.parseColor(promotionData!!.bannerLink))
                )
            } else {
                tintedIconView?.setImageTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.orange_4))
                )
            }
            if (promotionData!!.iconUrl != null) {
                descriptionView?.setTextColor(Color.parseColor(promotionData!!.iconUrl))
                extraView?.setTextColor(Color.parseColor(promotionData!!.iconUrl))
            } else {
                descriptionView?.setTextColor(ContextCompat.getColor(context, R.color.blue_default))
                extraView?.setTextColor(ContextCompat.getColor(context, R.color.blue_default))
            }
            // The action label uses iconImage's text for the current locale if present, else a
            // string resource, and both go through TextFormatter.format.
            if (iconImage != null && iconImage.textFor(
                            LanguageManager.currentLocale
                    ) != null
            ) {
                actionView?.text = promotionData!!.iconImage!!.textFor(LanguageManager.currentLocale)
                        ?.let { TextFormatter.format(it) }
            } else {
                actionView?.text = context.getString(2132018561)?.let { TextFormatter.format(it) }
            }
            // Outside the language given by J.a_2.c, a label with no space splits into one part
            // and is held to one line; a two-word label splits into two and may wrap.
            if (LanguageManager.currentLocale.language != J.a_2.c("", "")) {
                val actionText = actionView?.text
                if (actionText != null && actionText.split(" ").size == 1) {
                    actionView?.setMaxLines(1)
                }
            }
            if (promotionData!!.iconText != null) {
                actionView?.setTextColor(Color.parseColor(promotionData!!.iconText))
            } else {
                actionView?.setTextColor(ContextCompat.getColor(context, R.color.brief))
            }
            containerView?.setOnClickListener(SkinTypeActionHandler(this, 1))
            // A coupon takes precedence over a running countdown: with isRunning cleared, the
            // timer listener is not registered and the result becomes 3.
            isRunning = false
        } else {
            // Default path with no coupon: a ripple flag from a different drawable resource, a
            // default name from a string resource, and the same description logic as the coupon
            // path.
            val states = arrayOf(
                    intArrayOf(android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                    Color.parseColor(J.a_2.c("", ""))
            )
            val colorStateList = ColorStateList(states, colors)
            val blueFlag = ContextCompat.getDrawable(context, 2131231515)
            if (blueFlag != null) {
                blueFlag.setBounds(0, 0, blueFlag.intrinsicWidth, blueFlag.intrinsicHeight)
            }

            // 创建 RippleDrawable
            val rippleBlueFlagDrawable = RippleDrawable(colorStateList, blueFlag, null)

            // 将 RippleDrawable 设置为 iconView 的图标
            iconView?.setImageDrawable(rippleBlueFlagDrawable)
            val defaultName = context.getString(2132017863)
            // The single-line rule matches the coupon path. For the language given by J.a_2.c
            // itself, the name's line spacing is instead reduced by the pixel value
            // DisplayUtils.dpToPx returns for 8dp.
            if (LanguageManager.currentLocale.language != J.a_2.c("", "") && defaultName.split(
                            "\n"
                    ).size == 1
            ) {
                nameView!!.setMaxLines(1)

                val layoutParams = nameView!!.layoutParams as ConstraintLayout.LayoutParams
                val extraSpace = context.getResources().getDimensionPixelOffset(2131165865)
                layoutParams.setMarginStart(-extraSpace)
                nameView!!.setLayoutParams(layoutParams)
            } else if (LanguageManager.currentLocale.language == J.a_2.c("", "")) {
                val lineHeight = DisplayUtils.dpToPx(context, 8f)
                nameView!!.setLineSpacing(-lineHeight.toFloat(), 1.0f)
            }

            // 格式化文本
            val descriptionTemplate = context.resources?.getString(R.string.description)
            if (descriptionTemplate != null) {
                val contentList =
                        descriptionTemplate.split(J.a_2.c("", ""))
                if (descriptionView != null) {
                    if (contentList.size != 2 || TextUtils.isEmpty(contentList[1])) {
                        var text: String
                        if (LanguageManager.currentLocale.language == J.a_2.c("", "")) {
                            text = String.format(
                                    descriptionTemplate, J.a_2.c("", "")
                            ).trim()
                        } else {
                            text = String.format(
                                    descriptionTemplate, J.a_2.c("", "")
                            ).trim()
                        }
                        if (!TextUtils.isEmpty(text)) {
                            descriptionView?.setText(text)
                        }
                        descriptionView?.setGravity(Gravity.CENTER)
                        extraView?.setVisibility(View.GONE)
                    } else {
                        val replaceHtml2Line: String
                        replaceHtml2Line = if (LanguageManager.currentLocale.language == J.a_2.c("", "")) {
                            J.a_2.c("", "")
                        } else {
                            J.a_2.c("", "")
                        }
                        descriptionView?.setText(replaceHtml2Line)
                        var text: String
                        text = String.format(
                                descriptionTemplate, ""
                        ).trim()
                        if (!TextUtils.isEmpty(text)) {
                            extraView?.setText(text)
                        }
                        descriptionView?.setGravity(Gravity.BOTTOM or Gravity.CENTER)
                        extraView?.setVisibility(View.VISIBLE)
                    }
                }
            }
            // Only the default path fills hintView, and it is not hidden here, unlike in the
            // coupon path.
            hintView?.text = context.resources?.getString(R.string.iap_desc_mask)?.let { TextFormatter.format(it) }
            containerView?.setOnClickListener(MultiActionClickListener6(this, 3))
        }
        // Countdown path: the observer joins the timer's listeners and the card is made visible.
        // Subscription state is then observed with the activity as lifecycle owner, wrapped so the
        // MainActivityCallback receives each Boolean.
        if (isRunning) {
            val runningTimer = UsageTimer.instance
            if (runningTimer == null) {
                UsageTimer.instance = UsageTimer(context.applicationContext)
            } else {
                runningTimer.context = context.applicationContext
            }
            val listeners = UsageTimer.instance!!.listeners
            if (!listeners.contains(observer)) {
                listeners.add(observer)
            }
            containerView?.setVisibility(View.VISIBLE)
            containerView?.setOnClickListener(DialogClickListener2(this, 1))
            SubscriptionChecker.subscriptionState.observe(
                    activity,
                    LiveDataObserverAdapter(
                            MainActivityCallback(
                                    this,
                                    1
                            )
                    )
            )
        } else {
            containerView?.setOnClickListener(ViewClickListener(this, 1))
        }
        // For example, a coupon clears isRunning and gives 3; no coupon with the timer running
        // gives 0; no coupon with an idle timer keeps 1.
        if (isRunning) {
            result = 0
        } else if (promotionData != null) {
            result = 3
        }
        return result
    }

    /**
     * Does nothing unless the holder's context is an Activity that is neither finishing nor
     * destroyed. The context is cast, so it must be an Activity.
     */
    fun openPromotions(fromClick: Int, skipFirst: Boolean) {
        val context = context
        val activity = if (context != null) context as Activity else null
        if (context == null || activity == null || activity.isFinishing || activity.isDestroyed) return
        // The tab index defaults to 3 and comes from MainActivity.startTab when the host is one.
        var tabIndex: Int = 3
        if (activity is MainActivity) {
            tabIndex = activity.startTab
        }
        // fromClick, skipFirst, the tab index and a true flag go out as four extras under keys
        // from J.a_2.c.
        val intent = Intent(activity, PromotionsActivity::class.java)
        intent.putExtra(J.a_2.c("", ""), fromClick)
        intent.putExtra(J.a_2.c("", ""), skipFirst)
        intent.putExtra(J.a_2.c("", ""), tabIndex)
        intent.putExtra(J.a_2.c("", ""), true)
        activity.startActivity(intent)
        activity.overridePendingTransition(2130772023, 2130772029)
        // Appends today's date from DateUtils2 to a stored comma-separated string at most once per
        // day. An empty store becomes just the date, a store X becomes "X, Y" for a new day Y, and
        // a day already present leaves it unchanged. The check is a plain substring test.
        val ts = SettingsPrefs.getStringPref(
                context, J.a_2.c("", ""), ""
        )
        val ds = DateUtils2.getCurrentDate()
        if (!ts!!.contains(ds!!, false)) {
            SettingsPrefs.putStringPref(
                    context,
                    J.a_2.c("", ""),
                    if (!TextUtils.isEmpty(ts)) "$ts, $ds" else ds
            )
        }
    }

    /**
     * Returns without showing anything unless the host's fragment is added, not removing, detached
     * or hidden, and its activity is alive. A null host therefore also means no dialog.
     */
    fun showDialog(show: Int, skipFirst: Boolean, dismissFlag: Boolean) {
        val context = context
        val fragment = host?.getFragment()
        val activity = fragment?.activity
        if (context == null || fragment == null || !fragment.isAdded() || fragment.isRemoving() || fragment.isDetached() || fragment.isHidden() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return
        }
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        // The anonymous CouponBase points back at this holder. On confirmation it notifies the
        // host and, when dismissFlag is true, posts true to App.subscriptionReady.
        dialog = IapCouponDialog(
                context,
                object : IapCouponDialog.CouponBase(this@PromotionViewHolder, type, activity) {
                    override val holder: PromotionViewHolder
                        get() = this@PromotionViewHolder

                    override fun onCouponConfirmed() {
                        host?.onConfirmed()
                        if (dismissFlag) {
                            App.subscriptionReady.postValue(true)
                        }
                    }
                },
                show
        )
        // The dialog animates from the on-screen bounds of the host's message view; with no view,
        // the Rect stays empty at 0,0,0,0.
        val clipRect = Rect()
        val view: android.view.View? = host?.getMessageView()
        view?.getGlobalVisibleRect(clipRect)
        dialog?.clipRect = clipRect
        // The show listener gets skipFirst and the activity, and touches outside the dialog do not
        // cancel it.
        dialog?.setOnShowListener(ShowDialogListener(skipFirst, activity, this))
        dialog?.animateFromRect = true
        dialog?.cancelOnTouchOutside = false
        dialog?.show()
    }

    val itemView: View
        get() = view

    /**
     * Looks up every view bindPromotion writes, so it must run before binding. The two image views
     * go through LayoutUtils.flipViewForRtl for right-to-left layouts.
     */
    override fun findViews() {
        iconView = itemView.findViewById(R.id.toolbar_close)
        titleView = itemView.findViewById(R.id.tv_promotion_title)
        hintView = itemView.findViewById(R.id.tv_promotion_hint)
        actionView = itemView.findViewById(R.id.tv_promotion_action)
        descriptionView = itemView.findViewById(R.id.tv_message)
        extraView = itemView.findViewById(R.id.tv_short_message)
        nameView = itemView.findViewById(R.id.tv_name)
        tintedIconView = itemView.findViewById(R.id.iv_icon)
        containerView = itemView
        LayoutUtils.flipViewForRtl(iconView)
        LayoutUtils.flipViewForRtl(tintedIconView)
    }

    override fun setUp() {
    }

    // 将回调包装为 LiveData 的 Observer，按回调判断相等
    class LiveDataObserverAdapter(private val callback: MainActivityCallback) : Observer<Any?>, FunctionAdapter {
        /**
         * Exposes the wrapped callback so that equals can compare two adapters by what they wrap.
         */
        override fun getFunctionDelegate(): Function<*> {
            return callback
        }

        /**
         * The LiveData must deliver a non-null Boolean, because any other value fails the cast.
         */
        override fun onChanged(value: Any?) {
            callback.invoke(value as Boolean)
        }

        /**
         * Two adapters around the same callback are equal, and hashCode follows the callback so
         * equal adapters hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return callback == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return callback.hashCode()
        }
    }

    /** What the coupon dialog is shown for: the card it flies back to, and the confirming. */
    interface Presenter {
        /**
         * The defaults let an implementation skip either member: no holder and a confirm that does
         * nothing.
         */
        val holder: PromotionViewHolder?
            get() = null

        fun onCouponConfirmed() {}
    }

    /**
     * Supplied by the screen that hosts the card. onDismiss runs when the countdown finishes and
     * onConfirmed when a coupon is confirmed. getFragment gates showDialog, and getMessageView
     * gives the rect the dialog animates from.
     */
    interface PromotionHost {
        fun onDismiss()
        fun onConfirmed()
        fun getFragment(): Fragment?
        fun getMessageView(): TextView?
    }
}
