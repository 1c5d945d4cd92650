/*
 * Acts on one event value for a BasePlanFragment, returning early if the fragment is gone or has
 * no context. Value 1 runs the plan-action path: it may set a preference, sends a core event,
 * writes settings or bundle logs chosen by layoutMode and fragment subclass, logs a start event,
 * then navigates. Value 3 calls onContentReady unless the host activity is a PayActivity. Other
 * values are ignored.
 */
package app.anim

import android.os.Bundle
import app.analytics.AdController
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppConstants
import app.core.AppCoreEventUtils
import app.events.BundleLogger
import face.yoga.exercise.massage.skincare.iap.PayActivity
import app.log2.SettingsPrefs
import strings.decodeString

suspend fun BasePlanFragment.initLiveDataCollector(value: Int) {
    val f = this
    if (f.isFragmentGone() || f.context == null) return

    when (value) {
        1 -> {
            // For a special plan type, the boolean preference is set to true and listeners are
            // notified.
            if (f.isSpecialPlanType()) {
                SettingsPrefs.putBooleanAndNotify(f.context, decodeString("", ""), true)
            }
            if (f.supportsPlanActions()) {
                AppCoreEventUtils.sendCoreEventOnce(decodeString("", ""))
                // This repeats the outer checks, and the context check here guards the context!!
                // calls below.
                if (f.supportsPlanActions() && f.context != null) {
                    val key = decodeString("", "")
                    // Layout mode 0 writes settings and layout mode 1 logs bundles. Only
                    // CountdownIapFragment and TrialIapFragment add their per-page entries, and
                    // any other mode writes nothing here.
                    if (f.layoutMode == 0) {
                        AdController.saveSetting(f.context, decodeString("", ""), AppConstants.buildParams(f.context!!) + "_" + f.buildTrackingId())
                        if (f is CountdownIapFragment) {
                            AdController.saveSetting(f.context, key, decodeString("", ""))
                        }
                        if (f is TrialIapFragment) {
                            AdController.saveSetting(f.context, key, decodeString("", ""))
                        }
                    }

                    if (f.layoutMode == 1) {
                        if (f is CountdownIapFragment) {
                            // For the countdown page, the event name logged with the bundle
                            // depends on isPlanFlow.
                            val caid = if (f.isPlanFlow) {
                                decodeString("", "")
                            } else {
                                decodeString("", "")
                            }
                            EventLogger.logBundle(
                                f.context,
                                Bundle().apply { putString(decodeString("", ""), AppConstants.buildParams(f.context!!) + "_" + f.buildTrackingId()) },
                                caid
                            )

                            BundleLogger.logBundleEvent(
                                f.context,
                                decodeString("", ""),
                                decodeString("", ""),
                                key
                            )
                        }
                        if (f is TrialIapFragment) {
                            EventLogger.logBundle(
                                f.context,
                                Bundle().apply { putString(decodeString("", ""), AppConstants.buildParams(f.context!!) + "_" + f.buildTrackingId()) },
                                decodeString("", "")
                            )
                            BundleLogger.logBundleEvent(
                                f.context,
                                decodeString("", ""),
                                decodeString("", ""),
                                key
                            )
                        }
                    }
                }

                // planType 38 logs the start-event name with the fragment's context. Every other
                // type, including null, logs the plain event name with the app context.
                val t = f.planType
                if (t != null && t == 38) {
                    EventLogger.logEvent(
                        f.context,
                        decodeString("", ""),
                        f.buildStartEventName(true)
                    )
                } else {
                    EventLogger.logEvent(
                        AppContextHolder.getAppContext(),
                        decodeString("", ""),
                        f.buildEventName(true)
                    )
                }
            }
            // Navigation runs for every value-1 event, even when supportsPlanActions is false.
            f.handleResultNavigation(f.layoutMode)
        }

        3 -> {
            val q = f.activity
            if (q !is PayActivity) {
                // In CountdownIapFragment this stops the countdown and reports code 3 for
                // non-subscribers.
                f.onContentReady()
            }
        }
    }
}
