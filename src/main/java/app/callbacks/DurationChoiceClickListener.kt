/*
 * Offers three debug duration choices in a dialog, but only when FlagCache reports the feature is
 * enabled; otherwise it shows a short toast and returns.
 */
package app.callbacks

import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.cosmetics.list.DebugAdapter
import app.core.FlagCache
import app.core.HistoryDialogClickListener
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

internal class DurationChoiceClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        // With the flag off, nothing else runs and no dialog is built.
        if (!FlagCache.isEnabled(activity)) {
            Toast.makeText(activity, NetUtils.decodeString("", ""), Toast.LENGTH_SHORT).show()
            return
        }
        val titles = arrayOf<CharSequence>(
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
        // Three values to match the three titles, kept in the same order, and both arrays are
        // passed to the dialog.
        val values = arrayOf<Int>(10, 20, 30)

        AlertDialog.Builder(activity)
            .setTitle(NetUtils.decodeString("", ""))
            .setItems(titles, HistoryDialogClickListener(values, activity))
            .setPositiveButton(NetUtils.decodeString("", ""), null as DialogInterface.OnClickListener?)
            .show()
    }
}
