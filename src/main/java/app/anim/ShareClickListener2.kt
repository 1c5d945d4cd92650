/*
 * Handles the purchase tap on an OfferFragment and reads offerType, primaryText, secondaryText and
 * buildShareText from it on every tap rather than caching them. Logging before the purchase is
 * skipped when there is no context or offerType, but the purchase still starts whenever an
 * activity exists. The completion callback can run after the screen has changed, so it re-checks
 * the fragment and the subscription state before it touches shared state.
 */
package app.anim

import android.os.Bundle
import android.view.View
import app.ads2.AdUtils
import app.audio2.AudioFileUtil
import app.core.AppConstants
import app.core.PurchaseHelper
import app.core.ThrottledViewClick
import app.events.BundleLogger
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.core.EventLogger

/**
 * Click handler that logs the tap, starts the purchase flow and, once subscribed,
 * updates the subscription state and logs again.
 */
class ShareClickListener2(private val fragment: OfferFragment) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        if (fragment.activity == null) return
        if (fragment.context != null && fragment.offerType != null) {
            val label = fragment.buildShareText(true)
            EventLogger.logEvent(
                fragment.context, NetUtils.decode("", ""), label
            )
            if (fragment.context != null) {
                // With params "P" and label "L", the bundle value becomes "P_Lvalue", with no
                // separator before the suffix.
                val value = AppConstants.buildParams(
                    fragment.context!!
                ) + "_" + AdUtils.buildAdLabel(
                    fragment.offerType!!, fragment.primaryText,
                    fragment.secondaryText
                ) + "value"
                val bundle = Bundle()
                bundle.putString(NetUtils.decode("", ""), value)
                EventLogger.logBundle(fragment.context, bundle, NetUtils.decode("", ""))
                BundleLogger.logBundleEvent(
                    fragment.context,
                    NetUtils.decode("", ""),
                    NetUtils.decode("", ""),
                    NetUtils.decode("", "")
                )
            }
        }
        // The non-null activity is guaranteed by the early return at the start of this method and
        // is read at tap time.
        PurchaseHelper.purchase(fragment.activity!!, object : PurchaseHelper.PurchaseCallback() {
            override fun onError(message: String) {}
            override fun onComplete() {
                // Any completion for which AudioFileUtil.isFragmentAlive(fragment, true) returns
                // true ends here, without the subscription being checked.
                if (AudioFileUtil.isFragmentAlive(fragment, true)) return
                if (SubscriptionChecker.isSubscribed(fragment.context)) {
                    // Setting true on the shared subscription LiveData notifies its active
                    // observers before the second round of logging.
                    SubscriptionChecker.getLiveData().value = true
                    if (fragment.context != null && fragment.offerType != null) {
                        val label = fragment.buildShareText(true)
                        EventLogger.logEvent(
                            fragment.context, NetUtils.decode("", ""), label
                        )
                        if (fragment.context != null) {
                            val value = AppConstants.buildParams(
                                fragment.context!!
                            ) + "_" + AdUtils.buildAdLabel(
                                fragment.offerType!!, fragment.primaryText,
                                fragment.secondaryText
                            ) + "value"
                            val bundle = Bundle()
                            bundle.putString(NetUtils.decode("", ""), value)
                            EventLogger.logBundle(fragment.context, bundle, NetUtils.decode("", ""))
                            // This last event uses the context from AppContextHolder rather than
                            // the fragment's context.
                            BundleLogger.logBundleEvent(
                                AppContextHolder.get(),
                                NetUtils.decode("", ""),
                                NetUtils.decode("", ""),
                                NetUtils.decode("", "")
                            )
                        }
                    }
                }
            }
        }, NetUtils.decode("", ""))
    }
}
