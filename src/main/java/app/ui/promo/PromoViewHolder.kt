/*
 * Base holder for promo and pay banners that ties visibility to subscription state, logs
 * impressions and clicks, and routes a tap either to PayActivity or straight into a purchase.
 * setUp observes SubscriptionChecker.liveData, so a completed purchase in startPay that posts true
 * there asks every observing holder to hide. buildInfo builds the payload shared by reportVisible,
 * sendInfo and startPay.
 */
package app.ui.promo

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.lifecycle.Observer
import app.calendar.BaseViewHolder2
import app.callbacks.CodecSelectorAdapter
import app.config.ProfileConfig
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppConstants
import app.core.FeatureFlags
import app.core.FlagCache
import app.core.LayoutUtils
import app.core.PurchaseHelper
import app.events.BundleLogger
import app.events.TextHelper
import app.log.Logger2
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.utils.IntHashUtils
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.iap.PayActivity

abstract class PromoViewHolder(view: View?) : BaseViewHolder2(view) {
    /**
     * Uses GONE rather than INVISIBLE, so a hidden banner takes no layout space; subclasses may
     * override this to veto changes.
     */
    open fun setVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun reportVisible() {
        // Only a visible banner is reported; with the pref flag on, a stored boolean picks one of
        // two fixed events, otherwise the buildInfo payload is sent, and a bundle event follows
        // either way.
        if (view.visibility != View.VISIBLE) return
        val context = context ?: return
        if (FeatureFlags.isPrefEnabled(context)) {
            if (SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), false)) {
                EventLogger.log(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            } else {
                EventLogger.log(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            }
        } else {
            EventLogger.log(context, NetUtils.decodeString("", ""), buildInfo(true))
        }
        BundleLogger.logBundleEvent(
            context,
            NetUtils.decodeString("", ""), NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
    }

    /**
     * final so subclasses cannot skip the subscription wiring; a context that is not a
     * BaseActivity gets no observer and no RTL flip.
     */
    final override fun setUp() {
        val itemView = view ?: return
        if (itemView.context is BaseActivity) {
            val activity = itemView.context as BaseActivity
            // Bound to the activity lifecycle; the banner shows only while the user is not
            // subscribed and the pref flag is off.
            SubscriptionChecker.liveData.observe(activity, Observer { isSubscribed: Boolean? ->
                setVisible(!isSubscribed!! && !FeatureFlags.isPrefEnabled(context))
            })
            val titleView = itemView.findViewById<View>(R.id.tv_discount_title)
            LayoutUtils.flipViewForRtl(titleView)
        }
    }

    fun onItemClick() {
        val itemView = view ?: return
        if (itemView.context == null) return
        val viewContext = itemView.context!!
        // The stored flag defaults to true and is cleared on the first click, but vipForApp keeps
        // the value read before clearing, so that first click still opens PayActivity.
        val vipForApp = SettingsPrefs.getBooleanPref(viewContext, NetUtils.decodeString("", ""), true)
        if (vipForApp) {
            SettingsPrefs.putBooleanAndNotify(itemView.context!!, NetUtils.decodeString("", ""), false)
        }
        // Placement ids passed to PayActivity: 43 for both banner types, 44 for both countdown
        // types, 29 otherwise.
        val placement = when (this) {
            is BannerViewHolder -> 43
            is CountdownPromoHolder -> 44
            is ClickablePayViewHolder -> 29
            is CountdownViewHolder -> 44
            is VipBannerView -> 43
            else -> 29
        }
        // A direct purchase needs the pref flag off, the stored flag already false and FlagCache
        // off; for example, a second click with both flags off calls startPay.
        if (FeatureFlags.isPrefEnabled(context)) {
            PayActivity.launch(placement, itemView.context!!)
        } else if (!vipForApp && !FlagCache.isEnabled(context)) {
            startPay()
        } else {
            PayActivity.launch(placement, itemView.context!!)
        }
    }

    fun buildInfo(impression: Boolean): String {
        // type is 1 for PriceViewHolder, 3 for either banner type on v_clickable or
        // iv_main_feature, 0 for a banner on any other view, and 2 for everything else.
        var type = 0
        if (this is PriceViewHolder) {
            type = 1
        } else if (this is BannerViewHolder) {
            if (view?.id == R.id.v_clickable || view?.id == R.id.iv_main_feature) {
                type = 3
            }
        } else if (this is VipBannerView) {
            if (view?.id == R.id.v_clickable || view?.id == R.id.iv_main_feature) {
                type = 3
            }
        } else {
            type = 2
        }
        val stringBuilder = StringBuilder()
        val prefix = NetUtils.decodeString("", "")
        // The status is used as the identifier unless it equals one fixed value, which is swapped
        // for another fixed value.
        val identifier = if (ProfileConfig.getInstance().getStatus() == NetUtils.decodeString("", "")) {
            NetUtils.decodeString("", "")
        } else {
            ProfileConfig.getInstance().getStatus()
        }
        stringBuilder.append(prefix)
        stringBuilder.append(NetUtils.decodeString("", ""))
        stringBuilder.append(identifier)
        stringBuilder.append(NetUtils.decodeString("", ""))
        // The type code is appended only when impression is true; sendInfo passes false, so its
        // payload ends after the identifier segment.
        if (impression) {
            CodecSelectorAdapter.appendEncoded(stringBuilder, type, "", "")
        }
        return stringBuilder.toString()
    }

    fun buildStrikePrice(): SpannableString? {
        val strikePrice = SubscriptionChecker.getStrikeText()
        // Requires a non-null context, since the !! throws otherwise.
        val resources = context!!.resources
        val price = SubscriptionChecker.getDiscountText()
        val text = resources.getString(R.string.vip_discount_strike_template, price, strikePrice)

        // Returns null when the text or strike price is judged empty, so callers must accept a
        // null label.
        if (TextHelper.isEmptyText("", "", text, strikePrice) || TextUtils.isEmpty(text)) {
            return null
        }
        val spannable = SpannableString(text)
        // Strikes the first occurrence of strikePrice, or starts at 0 if it is absent; e.g. for
        // text "$5 $10" and strikePrice "$10", the span covers 3 to 6.
        val indexStart = text.indexOf(strikePrice!!).let { if (it < 0) 0 else it }
        spannable.setSpan(StrikethroughSpan(), indexStart, indexStart + strikePrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun startPay() {
        // Does nothing unless the view's context is an Activity, which the purchase call needs.
        val itemView = view
        if (itemView.context is Activity) {
            val activityContext = itemView.context
            if (activityContext != null) {
                EventLogger.log(activityContext, NetUtils.decodeString("", ""), buildInfo(true))
                val cd: String
                val params: String

                // PriceViewHolder events use type label 30 and all others 29; params joins
                // buildParams, an underscore, the label and the suffix value.
                if (this is PriceViewHolder) {
                    cd = NetUtils.decodeString("", "")
                    params = "${AppConstants.buildParams(activityContext)}_${IntHashUtils.getTypeLabel(30)}value"
                } else {
                    cd = NetUtils.decodeString("", "")
                    params = "${AppConstants.buildParams(activityContext)}_${IntHashUtils.getTypeLabel(29)}value"
                }
                BundleLogger.logBundleEvent(
                    activityContext,
                    NetUtils.decodeString("", ""), params,
                    cd
                )

                BundleLogger.logBundleEvent(
                    activityContext,
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""), NetUtils.decodeString("", "")
                )
            }


            // запускаем покупку
            PurchaseHelper.purchase(itemView.context as Activity, object : PurchaseHelper.PurchaseCallback() {
                // Repeats the start-of-purchase logging with the context current at completion,
                // then, if remove-ads is owned, posts true to liveData for the setUp observers.
                override fun onComplete() {
                    val currentContext = context
                    if (currentContext != null) {
                        EventLogger.log(currentContext, NetUtils.decodeString("", ""), buildInfo(true))
                        val cd: String
                        val params: String

                        if (this@PromoViewHolder is PriceViewHolder) {
                            cd = NetUtils.decodeString("", "")
                            params = "${AppConstants.buildParams(currentContext)}_${IntHashUtils.getTypeLabel(30)}value"
                        } else {
                            cd = NetUtils.decodeString("", "")
                            params = "${AppConstants.buildParams(currentContext)}_${IntHashUtils.getTypeLabel(29)}value"
                        }
                        BundleLogger.logBundleEvent(
                            currentContext,
                            NetUtils.decodeString("", ""), params,
                            cd
                        )

                        BundleLogger.logBundleEvent(
                            currentContext,
                            NetUtils.decodeString("", ""),
                            NetUtils.decodeString("", ""),
                            NetUtils.decodeString("", "")
                        )
                    }
                    Logger2.log(" onPaySuccessInternal hasRemoveAds = " + SubscriptionChecker.isRemoveAdsPurchased(currentContext))
                    if (SubscriptionChecker.isRemoveAdsPurchased(currentContext)) {
                        SubscriptionChecker.liveData.setValue(true)
                    }
                }

                // Purchase errors are neither logged nor shown.
                override fun onError(sku: String) {
                }
            }, NetUtils.decodeString("", ""))
        }
    }

    /**
     * No-op hook for subclasses.
     */
    open fun onHide() {}
    /**
     * Sends the payload without a type code, and only while the pref flag is off.
     */
    fun sendInfo() {
        val context = context ?: return
        if (!FeatureFlags.isPrefEnabled(context)) {
            EventLogger.log(context, NetUtils.decodeString("", ""), buildInfo(false))
        }
    }

    /**
     * Does nothing by default; CountdownPromoHolder overrides it to look up its own views.
     */
    override fun findViews() {}
}
