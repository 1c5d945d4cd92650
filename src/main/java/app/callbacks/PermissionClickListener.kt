/*
 * On click, shows a Permission2Dialog for the DebugActivity. The positive action opens the app's
 * settings through ReminderScheduler.openAppSettings, and the negative action does nothing here.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import app.core.AppUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.Permission2Dialog

class PermissionClickListener(val debugActivity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
	/**
	 * Called when the view is clicked.
	 */
	override fun onClick(v: View) {
		val da = debugActivity
		Permission2Dialog.PermissionFactory.create(
			da,
			object : Permission2Dialog.PermissionCallback {
				override fun onNegative() {
				}

				override fun onPositive() {
                    app.core.ReminderScheduler.openAppSettings(da)
				}
			}
		).show()
	}
}
