/*
 * Handles a throttled tap on the welcome prompt by logging analytics for the tap and then starting
 * a purchase through PurchaseHelper. The fragment is re-checked before each analytics block and
 * again when the purchase completes. When the purchase completes, the code confirms the
 * subscription, marks the shared subscribed state and logs a second set of events. Both sets of
 * events are built the same way, from decoded keys and a value made of the params prefix, "_", the
 * ad label and "value".
 */
package app.anim

import app.strings.NetUtils
import app.core.ThrottledViewClick
import app.core.AppConstants
import app.core.PurchaseHelper
import app.events.BundleLogger
import app.core.EventLogger
import app.context.AppContextHolder
import app.subscription.SubscriptionChecker
import app.ads2.AdUtils
import app.util.IntHashUtils
import app.utils.FragmentChecks as FragmentState
import android.os.Bundle
import android.view.View

class SharePromptClickListener(val fragment: WelcomeFragment) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        // Leaving early here skips both logging and the purchase; the purchase call at the end
        // relies on this check for its non-null activity.
        if (fragment.activity == null) return

        // A position is required because it is force-unwrapped when the ad label is built.
        if (fragment.context != null && fragment.position != null) {
            EventLogger.logValue(fragment.context, NetUtils.decode("", ""), fragment.buildShareText(true))

            if (fragment.context != null) {
                val eventLabel = NetUtils.decode("", "")
                val context = fragment.context
                val eventName = NetUtils.decode("", "")
                val prefix = AppConstants.buildParams(fragment.context!!)
                // The pieces are passed in a fixed order: the prefix from buildParams, then "_",
                // then the ad label, then "value".
                val eventValue = IntHashUtils.concat(
                    prefix,
                    "_",
                    AdUtils.buildAdLabel(fragment.position!!, fragment.section, fragment.variant),
                    "value"
                )
                val paramKey = NetUtils.decode("", "")
                val bundle = Bundle()
                bundle.putString(paramKey, eventValue)
                EventLogger.logEvent(context, bundle, eventName)
                val loggerContext = fragment.context
                val category = NetUtils.decode("", "")
                // This call reuses eventLabel, which was decoded before the Bundle event was
                // built.
                BundleLogger.logBundleEvent(
                    loggerContext,
                    NetUtils.decode("", ""),
                    category,
                    eventLabel
                )
            }
        }
        val callback = object : PurchaseHelper.PurchaseCallback() {
            // Purchase errors are dropped, so no state changes and nothing is logged.
            override fun onError(message: String) {
            }

            override fun onComplete() {
                // The purchase can finish after the fragment is gone, so completion is ignored in
                // that case.
                if (FragmentState.isUnavailable(fragment, true)) return

                // Completion alone is not trusted; state changes only if a subscription is
                // actually found.
                if (SubscriptionChecker.hasSubscription(fragment.context)) {
                    // The shared subscribed state is set before any logging, even if the fragment
                    // has no context or position.
                    SubscriptionChecker.subscribedState.update(true)

                    if (fragment.context != null && fragment.position != null) {
                        EventLogger.logValue(fragment.context, NetUtils.decode("", ""), fragment.buildShareText(true))

                        if (fragment.context != null) {
                            val eventLabel = NetUtils.decode("", "")
                            val context = fragment.context
                            val eventName = NetUtils.decode("", "")
                            val prefix = AppConstants.buildParams(fragment.context!!)
                            val eventValue = IntHashUtils.concat(
                                prefix,
                                "_",
                                AdUtils.buildAdLabel(fragment.position!!, fragment.section, fragment.variant),
                                "value"
                            )
                            val paramKey = NetUtils.decode("", "")
                            val bundle = Bundle()
                            bundle.putString(paramKey, eventValue)
                            EventLogger.logEvent(context, bundle, eventName)
                            // Unlike the tap-time block, this one passes the application context
                            // to BundleLogger.
                            val appContext = AppContextHolder.appContext()
                            val category = NetUtils.decode("", "")
                            BundleLogger.logBundleEvent(
                                appContext,
                                NetUtils.decode("", ""),
                                category,
                                eventLabel
                            )
                        }
                    }
                }
            }
        }

        // The purchase starts whether or not the tap-time analytics ran.
        PurchaseHelper.purchase(fragment.activity!!, callback, NetUtils.decode("", ""))
    }
}
