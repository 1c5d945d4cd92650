/*
 * Closes the splash screen when any button of the attached dialog is clicked, whatever the button
 * index.
 */
package app.callbacks

import android.content.DialogInterface
import face.yoga.exercise.massage.skincare.activity.SplashActivity

class ExitOnDialogClickListener(
    val activity: SplashActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        activity.finish()
    }
}
