/*
 * Shows a ReminderNotifier notification, with both flags false, when the debug row is tapped.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import app.workout.export.ReminderNotifier
import face.yoga.exercise.massage.skincare.activity.DebugActivity

internal class DebugToggleClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        ReminderNotifier(activity).showNotification(false, false)
    }
}
