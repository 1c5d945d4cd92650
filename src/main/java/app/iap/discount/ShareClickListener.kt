/*
 * Handles taps on the share card in DetailFragment. A throttled tap logs an event, using either
 * the label or the description of the item type, plus a bundle event built from app params, then
 * starts a purchase with ShareCallback. When the purchase completes and the user is subscribed,
 * the callback posts true to the status LiveData that DetailFragment observes and repeats the same
 * logging. The fragment's itemType, title and subtitle are read at each call, so they reflect
 * whatever setupViews last stored.
 */
package app.iap.discount

import android.os.Bundle
import android.view.View
import app.context.AppContextHolder
import app.core.EventLogger
import app.ads2.AdUtils
import app.audio2.AudioFileUtil
import app.core.AppConstants
import app.core.FeatureFlags
import app.core.PurchaseHelper
import app.core.ThrottledViewClick
import app.events.BundleLogger
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.util.IntHashUtils

internal class ShareClickListener(
    private val fragment: DetailFragment
) : ThrottledViewClick() {

    internal class ShareCallback(
        private val fragment: DetailFragment
    ) : PurchaseHelper.PurchaseCallback() {

        /**
         * Failed purchases produce no logging and leave the screen unchanged.
         */
        override fun onError(message: String) {}

        override fun onComplete() {
            val isAlive = AudioFileUtil.isFragmentAlive(fragment, true)
            // Nothing happens when AudioFileUtil.isFragmentAlive returns true.
            if (isAlive) return

            val s = DetailFragment.DEFAULT_TYPE
            val subscribed = SubscriptionChecker.isSubscribed(fragment.context)

            if (subscribed) {
                // postValue delivers on the main thread, so this works even if onComplete runs
                // elsewhere.
                SubscriptionChecker.instance.statusLiveData.postValue(true)
                if (fragment.context != null && fragment.itemType != null) {
                    val f = fragment
                    val context = f.context
                    // The pref chooses the event text: the label from getLabel when enabled, the
                    // encoded description when disabled.
                    if (FeatureFlags.isPrefEnabled(context)) {
                        EventLogger.logEvent(context, NetUtils.decodeString("", ""), f.getLabel())
                    } else {
                        val desc = f.buildDescription(true)
                        EventLogger.logEvent(context, NetUtils.decodeString("", ""), desc)
                    }
                    if (fragment.context != null) {
                        val f2 = fragment
                        val params = AppConstants.buildParams(f2.context!!)
                        val adLabel = f2.itemType!!
                        val title = f2.title
                        val subtitle = f2.subtitle
                        val adLabelStr = AdUtils.buildAdLabel(adLabel, title, subtitle)
                        // The value joins the app params and the ad label with "_" separators and
                        // a "value" suffix.
                        val value = IntHashUtils.buildKey(params, "_", adLabelStr, "value")
                        val eventParams = Bundle().apply {
                            putString(NetUtils.decodeString("", ""), value)
                        }
                        EventLogger.logEventBundle(f2.context, eventParams, NetUtils.decodeString("", ""))
                        val ctx = AppContextHolder.get()
                        BundleLogger.logBundleEvent(ctx, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                    }
                }
            }
        }
    }

    override fun onThrottledClick(view: View) {
        val f = fragment
        // Without an activity the tap does nothing, neither logging nor purchasing.
        if (f.activity == null) return

        if (f.context != null && f.itemType != null) {
            if (FeatureFlags.isPrefEnabled(f.context)) {
                EventLogger.logEvent(f.context, NetUtils.decodeString("", ""), f.getLabel())
            } else {
                val desc = f.buildDescription(true)
                EventLogger.logEvent(f.context, NetUtils.decodeString("", ""), desc)
            }
            if (f.context != null) {
                val params = AppConstants.buildParams(f.context!!)
                val adLabel = f.itemType!!
                val title = f.title
                val subtitle = f.subtitle
                val adLabelStr = AdUtils.buildAdLabel(adLabel, title, subtitle)
                val value = IntHashUtils.buildKey(params, "_", adLabelStr, "value")
                val eventParams = Bundle().apply {
                    putString(NetUtils.decodeString("", ""), value)
                }
                EventLogger.logEventBundle(f.context, eventParams, NetUtils.decodeString("", ""))
                BundleLogger.logBundleEvent(f.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            }
        }

        val callback = ShareCallback(fragment)
        // The purchase starts even when itemType is null; only the logging above is skipped.
        PurchaseHelper.purchase(fragment.activity!!, callback, NetUtils.decodeString("", ""))
    }
}
