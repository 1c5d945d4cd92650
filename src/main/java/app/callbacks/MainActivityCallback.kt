/*
 * Reacts to a boolean result for either the main screen or a promotion holder, chosen by type; a
 * false argument does nothing in both cases. For type 0, it hides the root container when the user
 * is premium and refreshes the plan fragment's day holders. For any other type, when the user is
 * premium, it marks a flag as seen, hides the promotion container, logs, and releases the shared
 * usage timer.
 */
package app.callbacks

import android.view.View
import app.calendar.PromotionViewHolder
import app.core.UsageTimer
import app.log.Logger2
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.ui8.PlanFragment
import face.yoga.exercise.massage.skincare.activity.MainActivity

/**
 * Callback for MainActivity and PromotionViewHolder UI updates
 */
class MainActivityCallback(
    val target: Any,
    val type: Int
) : Function1<Boolean, Unit> {
    override fun invoke(isPremiumLayout: Boolean) {
        when (type) {
            0 -> {
                if (isPremiumLayout) {
                    (target as MainActivity).apply {
                        // Only hiding the container depends on premium; the day holders below
                        // refresh either way.
                        if (SubscriptionChecker.isPremium(this)) {
                            rootContainer?.visibility = View.GONE
                        }
                        (currentFragment as? PlanFragment)?.pagerController?.dayAdapter?.updateHolders(true, true)
                    }
                }
            }
            else -> {
                if (isPremiumLayout) {
                    (target as PromotionViewHolder).apply {
                        if (SubscriptionChecker.isPremium(context)) {
                            SettingsPrefs.setFlagSeen(context)
                            containerView?.visibility = View.GONE
                            Logger2.log(NetUtils.decodeString("", ""))
                            // The shared timer is created on first use, or else given the
                            // application context.
                            val timer = UsageTimer.instance
                            if (timer == null) {
                                UsageTimer.instance = UsageTimer(context.applicationContext)
                            } else {
                                timer.context = context.applicationContext
                            }
                            // The !! holds because the branch above sets instance when it was
                            // null.
                            UsageTimer.instance!!.release()
                        }
                    }
                }
            }
        }
    }
}
