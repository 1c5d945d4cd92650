/*
 * Handles throttled clicks by type code. Code 0 dismisses the take-guide dialog and code 1 toggles
 * repeat day 2 of a reminder dialog. Code 2 finishes the settings fragment's host activity when
 * that activity is a SettingActivity. Code 3 selects onboarding item 9. Any other code sets a plan
 * fragment's layout mode to 0, logs an event when that applies, and refreshes the tabs.
 */
package app.dialog

import android.view.View
import app.anim.BasePlanFragment
import app.core.ThrottledViewClick
import app.plan.ui.OnboardingFragment
import app.strings.NetUtils
import app.core.EventLogger
import app.ui8.SettingsFragment
import face.yoga.exercise.massage.skincare.activity.SettingActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticTakeGuideDialog
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

/**
 * The listener must match the class its type code expects, or the cast throws ClassCastException.
 */
class TakeGuideClickListener(val listener: View.OnCreateContextMenuListener, val type: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        when (this.type) {
            0 -> {
                val dialog = this.listener as CosmeticTakeGuideDialog
                dialog.dismiss()
            }
            1 -> {
                val dialog = this.listener as ReminderDialog
                val icon = dialog.dayIcon2
                val label = dialog.dayLabel2
                ReminderDialog.toggleRepeatDay(dialog, 2, icon, label)
            }
            2 -> {
                val fragment = this.listener as SettingsFragment
                val activity = fragment.getActivity()
                // The safe cast leaves a null activity, or any other host activity, running.
                val activityRef = activity as? SettingActivity
                if (activityRef != null) {
                    activityRef.finish()
                }
            }
            3 -> {
                val fragment = this.listener as OnboardingFragment
                fragment.selectItem(9)
            }
            else -> {
                val fragment = this.listener as BasePlanFragment
                // Mode 0 here and mode 1 in ScoringClickListener make the two listeners a pair of
                // layout switches over the same fragment.
                fragment.layoutMode = 0
                val ctx = fragment.context
                if (ctx != null) {
                    val supportsPlan = fragment.supportsPlanActions()
                    if (supportsPlan) {
                        val planType = fragment.planType
                        val is38 = planType != null && planType == 38
                        // Plan type 38 uses the start-event name; any other or null type uses
                        // buildEventName.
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
                // Runs even when the fragment has no context, so the tab state follows the new
                // mode either way.
                fragment.updateTabState()
            }
        }
    }
}
