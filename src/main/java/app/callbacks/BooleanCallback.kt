/*
 * Reacts to a boolean result for one of two screens chosen by kind, and does nothing at all when
 * the result is false. Kind 0 refreshes the plan day that is currently selected. Any other kind
 * refreshes a plan fragment, and for subscribed users it also marks a flag as seen and starts the
 * shared usage timer.
 */
package app.callbacks

import app.anim.BasePlanFragment
import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.core.UsageTimer
import app.log2.SettingsPrefs
import premium.ViewState
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity

class BooleanCallback(private val target: Any, private val kind: Int) : (Boolean) -> Unit { 
    override fun invoke(p1: Boolean) {
        when(kind) {
0 -> {
                if (p1) {
                    val activity = target as NewPlanActivity
                    val dayItem = activity.planModel.selectedIndex
                    activity.refreshDayItem(dayItem)
                }
            }
else -> {
                if (p1) {
                    val fragment = target as BasePlanFragment
                    // A fragment that is already gone skips the refresh, so its view model is not
                    // touched.
                    if (fragment.isFragmentGone()) {
                        return
                    } else {
                        fragment.viewModel.postStep(ViewState.Refresh)
                        if (SubscriptionChecker.isSubscribed(fragment.getActivity())) {
                            SettingsPrefs.setFlagSeen(fragment.getContext())
                            val appContext = AppContextHolder.getContext()
                            val usageTimer = UsageTimer.instance
                            // The timer singleton is created on first use, and an existing one
                            // only gets the application context swapped in, so instance is
                            // non-null when start runs.
                            if (usageTimer == null) {
                                val applicationContext = appContext.getApplicationContext()
                                UsageTimer.instance = UsageTimer(applicationContext)
                            } else {
                                usageTimer.context = appContext.applicationContext
                            }
                            UsageTimer.instance!!.start()
                        }
                    }
                }
            }
}
}
}
