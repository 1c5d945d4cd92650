/*
 * Shows a single-choice dialog with four labels produced by decodeString, and hands the selected
 * item to a DebugDialogClickListener3 bound to the same activity.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import app.strings.StringCodec.decodeString

// DebugOptionsClickListener implements the click handler that opens an options dialog
class DebugOptionsClickListener(private val activity: DebugActivity) :
    DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        val options: Array<String> = arrayOf(
            decodeString("", ""),
            decodeString("", ""),
            decodeString("", ""),
            decodeString("", "")
        )

        // Passing -1 opens the list with no item checked, and the dialog is shown without being
        // kept in a field.
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(options, -1, DebugDialogClickListener3(activity))
            .show()
    }
}
