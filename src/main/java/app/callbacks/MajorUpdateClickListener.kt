/*
 * Debug list entry that builds a MajorUpdateBottomDialog through its Builder for DebugActivity and
 * shows it on each click.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.MajorUpdateBottomDialog
import app.cosmetics.list.DebugAdapter

class MajorUpdateClickListener(private val activity : DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(view : View) {
        val dialog = MajorUpdateBottomDialog.Builder.create(activity)
        dialog.show()
    }
}
