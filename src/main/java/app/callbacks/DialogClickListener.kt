/*
 * Handles taps for several screens of the plan and reminder flow, choosing the action from
 * actionId and the listener the object was built with. onThrottledClick casts the stored listener
 * to the type that action expects, so the id and the object must match or the cast throws
 * ClassCastException. Saving a reminder goes through permission checks, a one-time reset of stored
 * reminders, conversion of the picker values to 24-hour time, and a callback to the dialog's
 * owner. Skipping a scan and continuing both log an event before handing control back to the
 * screen; finishing just closes the activity.
 */
package app.callbacks

import android.view.View
import android.view.View.OnCreateContextMenuListener
import app.anim.BasePlanFragment
import app.core.ReminderScheduler
import app.core.ThrottledViewClick
import app.core.EventLogger
import app.log2.ReminderStore
import app.log2.SettingsPrefs
import app.plan.ui.ScanFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.reminder.ReminderItem

class DialogClickListener(
    private val listener: OnCreateContextMenuListener,
    private val actionId: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(v: View) {
        // Any id other than the three constants falls through to continueToNext, so the listener
        // must then be a BasePlanFragment.
        when (actionId) {
            ACTION_SAVE_REMINDER -> saveReminder(
                listener as ReminderDialog
            )
            ACTION_SKIP_SCAN -> skipScan(
                listener as ScanFragment
            )
            ACTION_FINISH -> {
                (listener as NewPlanActivity).finish()
            }
            else -> continueToNext(
                listener as BasePlanFragment
            )
        }
    }

    private fun saveReminder(dialog: ReminderDialog) {
        val ctx = dialog.activity
        // Each missing permission sends the user to the matching screen and aborts the save.
        // Nothing is stored until both checks pass on a later tap.
        if (!ReminderScheduler.canScheduleExactAlarms(ctx)) {
            ReminderScheduler.openStorePage(ctx)
            return
        }

        if (!ReminderScheduler.areNotificationsEnabled(ctx)) {
            ReminderScheduler.openAppSettings(ctx)
            return
        }

        val context = dialog.context
        // Guarded by a boolean preference: on the first save only, all scheduled alarms are
        // cancelled and the stored reminder list is emptied. The flag is then set, so later saves
        // skip this.
        if (!SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), false)) {
            ReminderScheduler.cancelAllAlarms(context)
            ReminderStore.shared.setValue(emptyList<ReminderItem>())
            SettingsPrefs.putBooleanAndNotify(context, NetUtils.decodeString("", ""), true)
        }

        // Converts the 12-hour pickers to 24-hour time. With the AM/PM picker at 1, 12 stays 12
        // and 3 becomes 15; otherwise 12 becomes 0 and other hours are kept.
        if (!dialog.is24HourFormat) {
            if (dialog.amPmPicker.value == 1) {
                if (dialog.hourPicker.value == 12) {
                    dialog.reminder.hour = 12
                } else {
                    dialog.reminder.hour = dialog.hourPicker.value + 12
                }
            } else {
                if (dialog.hourPicker.value == 12) {
                    dialog.reminder.hour = 0
                } else {
                    dialog.reminder.hour = dialog.hourPicker.value
                }
            }
        } else {
            dialog.reminder.hour = dialog.hourPicker.value
        }
        dialog.reminder.minute = dialog.minutePicker.value
        // With repeat off, the week is reset to seven false days. If no day ends up selected
        // either way, the switch is turned off so the dialog agrees with the data.
        if (!dialog.repeatSwitch.isChecked) {
            dialog.reminder.repeat = BooleanArray(7)
        }
        if (!dialog.reminder.hasRepeat()) {
            dialog.repeatSwitch.isChecked = false
        }
        // The edited reminder is marked selected before the optional callback receives it, and
        // then the dialog closes.
        dialog.reminder.isSelected = true
        dialog.callback3?.onReminderChanged(dialog.reminder)
        dialog.dismissWithAnimation()
    }

    private fun skipScan(scanFragment: ScanFragment) {
        EventLogger.logEvent(scanFragment.context, NetUtils.decodeString("", ""), "")
        ScanFragment.Companion.TAG
        scanFragment.onNextClicked()
    }

    /**
     * Logging needs a context and plan-action support, but handleContinueClick runs in every case,
     * so a detached fragment still moves on.
     */
    private fun continueToNext(fragment: BasePlanFragment) {
        val context = fragment.context
        if (context != null && fragment.supportsPlanActions()) {
            fragment.planStep
            val planType = fragment.planType
            // Plan type 38 logs the start event name; every other type logs the regular one.
            if (planType != null && planType == 38) {
                EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), fragment.buildStartEventName(false))
            } else {
                EventLogger.logEvent(context, NetUtils.decodeString("", ""), fragment.buildEventName(false))
            }
        }

        fragment.handleContinueClick()
    }

    companion object {
        const val ACTION_SAVE_REMINDER: Int = 1
        const val ACTION_SKIP_SCAN: Int = 2
        const val ACTION_FINISH: Int = 0
    }
}
