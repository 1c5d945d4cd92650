/*
 * On click, shows a NotifyPermissionDialog for the DebugActivity. Its confirm listener calls
 * ReminderScheduler.openStorePage with that same activity.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import app.core.ReminderScheduler
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.NotifyPermissionDialog

class NotifyPermissionClickListener(val debugActivity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
	/**
	 * Called when the view is clicked.
	 */
	override fun onClick(v: View) {
		val da = debugActivity
		NotifyPermissionDialog.NotifyFactory.create(da, object : NotifyPermissionDialog.NotifyConfirmListener {
			override fun onConfirm() {
				ReminderScheduler.openStorePage(da)
			}
		}).show()
	}
}
