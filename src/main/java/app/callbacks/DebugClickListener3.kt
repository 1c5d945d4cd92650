/*
 * Debug switch handler that, on each click, builds a ReminderNotifier for the debug activity and
 * shows its notification with both flags set to true.
 */
package app.callbacks

import android.view.View
import app.workout.export.ReminderNotifier
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.cosmetics.list.DebugAdapter

class DebugClickListener3(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        ReminderNotifier(activity).showNotification(true, true)
    }
}
