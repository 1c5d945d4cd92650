package callbacks

import face.yoga.exercise.massage.skincare.dialog.NeedDialog
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/** The dialog of what the course needs was closed. */
class NeedDialogListener(private val activity: VideoCourseActivity) : NeedDialog.NeedDismissListener {
  override fun onDismiss() {
    activity.needDialogShown = false
  }
}
