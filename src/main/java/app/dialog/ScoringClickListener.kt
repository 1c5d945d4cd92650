/*
 * Handles throttled clicks by type code. Code 0 dismisses a scoring dialog, and code 1 toggles
 * repeat day 1 of a reminder dialog. Any other code switches a plan fragment to layout mode 1,
 * logs an event when it is attached and supports plan actions, then refreshes its tabs.
 */
package app.dialog

import android.view.View
import app.anim.BasePlanFragment
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.dialog.CosmeticScoringDialog
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

class ScoringClickListener(val listener: View.OnCreateContextMenuListener, val type: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        when (this.type) {
            0 -> {
                val fragment = this.listener as CosmeticScoringDialog
                fragment.dismiss()
            }
            1 -> {
                val dialog = this.listener as ReminderDialog
                val icon = dialog.dayIcon1
                val label = dialog.dayLabel1
                ReminderDialog.toggleRepeatDay(dialog, 1, icon, label)
            }
            else -> {
                val fragment = this.listener as BasePlanFragment
                // The mode is set before logging and updateTabState so both see mode 1;
                // TakeGuideClickListener does the same with mode 0.
                fragment.layoutMode = 1
                val ctx = fragment.context
                // A null context skips only the logging; updateTabState still runs.
                if (ctx != null) {
                    val supportsPlan = fragment.supportsPlanActions()
                    if (supportsPlan) {
                        val planType = fragment.planType
                        // A null planType counts as not 38, so it takes the buildEventName path.
                        val is38 = planType != null && planType == 38
                        if (is38) {
                            val key = NetUtils.decodeString("", "")
                            val name = fragment.buildStartEventName(true)
                            EventLogger.logEvent(fragment.context, key, name)
                        } else {
                            val key = NetUtils.decodeString("", "")
                            val name = fragment.buildEventName(true)
                            EventLogger.logEvent(ctx, key, name)
                        }
                    }
                }
                fragment.updateTabState()
            }
        }
    }
}
