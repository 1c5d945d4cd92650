package dialogs

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import face.yoga.exercise.massage.skincare.R

/** Thanks the user once their feedback has been sent. */
object FeedbackDialog {

    @JvmStatic
    fun create(activity: Activity): Dialog =
        AlertDialog.Builder(activity)
            .setMessage(R.string.label_thank_you_for_your_feedback)
            .setPositiveButton(R.string.ok, null)
            .create()
}
