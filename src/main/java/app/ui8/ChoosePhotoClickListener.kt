/*
 * Opens the photo-choice dialog on click, with CameraDialogCallback handling the choice.
 */
package app.ui8

import android.view.View
import android.view.View.OnClickListener
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2

class ChoosePhotoClickListener(private val fragment: ScanResultFragment) : OnClickListener {

    override fun onClick(view: View) {
        // activity!! throws if the fragment is detached when clicked.
        ChoosePhotoDialog2.ChoosePhotoDialogFactory.create(
            fragment.activity!!, CameraDialogCallback(fragment), false
        ).show()
    }
}
