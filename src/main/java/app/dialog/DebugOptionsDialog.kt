package app.dialog

import androidx.appcompat.app.AlertDialog
import app.callbacks.DebugDialogClickListener3
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity

/** The debug screen's list of test pages: plan generating, scan tips, guide dialog and a test workout. */
object DebugOptionsDialog {

    @JvmStatic
    fun create(activity: DebugActivity): AlertDialog {
        val items = arrayOf<CharSequence>(
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
        return AlertDialog.Builder(activity)
            .setItems(items, DebugDialogClickListener3(activity))
            .create()
    }
}
