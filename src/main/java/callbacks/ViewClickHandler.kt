package callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

/** Clicks on the reminder dialog's texts: the description (kind 1) switches the repeat on or off. */
class ViewClickHandler(private val dialog: ReminderDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> dialog.repeatSwitch.toggle()
        }
    }
}
