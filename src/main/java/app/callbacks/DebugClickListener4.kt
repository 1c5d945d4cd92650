/*
 * When its debug row is clicked, builds a ReminderNotifier for the owning DebugActivity and shows
 * a custom notification whose two texts come from NetUtils.decodeString.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import app.strings.NetUtils
import app.workout.export.ReminderNotifier
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugClickListener4(val activity: DebugActivity) :
    DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        val reminderNotifier = ReminderNotifier(activity)
        reminderNotifier.showCustomNotification(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
    }
}
