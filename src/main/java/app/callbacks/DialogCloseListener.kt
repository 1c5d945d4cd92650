package app.callbacks

import android.app.Dialog
import android.view.View
import face.yoga.exercise.massage.skincare.dialog.BreathingCourseAbortDialog

/** The close button of a dialog: [kind] 1 closes the leave-course dialog and goes on with the course. */
class DialogCloseListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                (dialog as BreathingCourseAbortDialog).abortListener.onContinue()
                dialog.dismiss()
            }
            else -> dialog.dismiss()
        }
    }
}
