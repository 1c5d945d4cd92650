/*
 * Debug list entry that creates a DebugOptionsDialog for DebugActivity and shows it; a new dialog
 * is built on every click.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.cosmetics.list.DebugAdapter
import app.dialog.DebugOptionsDialog

class DebugDialogClickListener2(private val activity : DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(view : View) {
        val debugDialog = DebugOptionsDialog.create(activity)
        debugDialog.show()
    }
}
