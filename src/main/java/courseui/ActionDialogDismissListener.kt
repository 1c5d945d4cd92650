package courseui

import android.content.DialogInterface
import face.yoga.exercise.massage.skincare.activity.CourseActivity

/** The action dialog of a course was closed: another one may be opened. */
class ActionDialogDismissListener(private val activity: CourseActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        activity.actionDialogShown = false
    }
}
