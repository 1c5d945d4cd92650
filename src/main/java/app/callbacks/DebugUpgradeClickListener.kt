/*
 * Opens the coach upgrade dialog over the debug activity, creating a new dialog on each click.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.CoachUpgradeDialog

internal class DebugUpgradeClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() { 
    override fun onClick(view: View) {
        CoachUpgradeDialog.create(activity).show()
    }
}
