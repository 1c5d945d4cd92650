/*
 * On click, builds a ReminderNotifier for the DebugActivity and calls showNotification(true,
 * false), so a debug switch can fire the reminder notification directly.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import app.workout.export.ReminderNotifier
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugDialogClickListener(val debugActivity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
	/**
	 * Called when a view has been clicked.
	 */
	override fun onClick(view: View) {
		ReminderNotifier(debugActivity).showNotification(true, false)
	}
}
