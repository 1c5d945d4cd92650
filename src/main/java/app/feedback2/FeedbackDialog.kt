package app.feedback2

import android.app.Dialog
import android.content.Context

/** Asks whether to remove one attached photo of the feedback screen. */
class FeedbackDialog(context: Context, val args: Args) : Dialog(context) {

    /** The feedback screen and the index of the photo the dialog is about. */
    class Args(val activity: Any, val index: Int)
}
