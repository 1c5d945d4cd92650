/*
 * Handles the photo-choice dialog for the fragment, acting only when its activity is a
 * CameraActivity.
 */
package app.ui8

import face.yoga.exercise.massage.skincare.activity.CameraActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2

class CameraDialogCallback(private val fragment: ScanResultFragment) :
    ChoosePhotoDialog2.ChoosePhotoCallback() {

    override fun onSampleSelected() {
        val activity = fragment.activity
        if (activity is CameraActivity) {
            // A sample choice finishes the activity via finishWithFile; a gallery choice does
            // nothing.
            activity.finishWithFile()
        }
    }

    override fun onGallerySelected() {
    }

    override fun onCameraSelected() {
        val activity = fragment.activity
        if (activity is CameraActivity) {
            val cameraActivity = activity as CameraActivity
            // Steps back one stage and clamps it at 0, where back navigation is enabled; stage 1
            // becomes 0 and allows back.
            cameraActivity.stage--
            if (cameraActivity.stage <= 0) {
                cameraActivity.allowBack = true
                cameraActivity.stage = 0
            }
            cameraActivity.showStage()
        }
    }
}
