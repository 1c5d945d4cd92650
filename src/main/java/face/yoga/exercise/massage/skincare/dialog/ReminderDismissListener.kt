package face.yoga.exercise.massage.skincare.dialog

import android.view.View

/** The close button of the reminder dialog: the caller hears of the cancel and the dialog slides away. */
class ReminderDismissListener(private val dialog: ReminderDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.callback3?.onCancel()
        dialog.dismissWithAnimation()
    }
}
