/*
 * Runs when the spring timeout fires on a live ticker fragment. It logs a show event keyed by the
 * parent guide step, first to preferences and then as a bundle event, and posts dispatch runnable
 * 9 on the main handler after 480 ms.
 */
package app.anim

import app.analytics.util.logDefaultValue as logPreference
import app.callbacks.DispatchRunnable
import app.events.BundleLogger
import app.plan.ui.PlanGuideFragment
import app.spring.SpringProperties
import app.strings.NetUtils

class VisibilityTimeoutTask(private val fragment: TickerFragment) : SpringProperties.SpringEndListener {
    override fun onTimeout() {
        if (fragment.isDetachedOrFinishing()) return
        // The cast throws if the parent is not a PlanGuideFragment; steps outside 0 to 2 share the
        // else key.
        val step = (fragment.getParentFragment() as PlanGuideFragment).step
        val baseKey: String = when (step) {
            0 -> NetUtils.decodeString("", "")
            1 -> NetUtils.decodeString("", "")
            2 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }
        logPreference(baseKey, baseKey)
        BundleLogger.logBundleEvent(fragment.context, NetUtils.decodeString("", ""), "show_$baseKey", NetUtils.decodeString("", ""))
        fragment.mainHandler.postDelayed(DispatchRunnable(fragment, 9), 480)
    }
}
