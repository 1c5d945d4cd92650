package app.ui8

import face.yoga.exercise.massage.skincare.activity.CameraActivity
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog2

class CameraDialogCallback(private val fragment: ScanResultFragment) :
    ChoosePhotoDialog2.ChoosePhotoCallback() {

    override fun onConfirm() {
        val activity = fragment.activity
        if (activity is CameraActivity) {
            activity.finishWithFile()
        }
    }

    override fun onCancel() {
    }

    override fun onBack() {
        val activity = fragment.activity
        if (activity is CameraActivity) {
            val cameraActivity = activity as CameraActivity
            cameraActivity.stage--
            if (cameraActivity.stage <= 0) {
                cameraActivity.allowBack = true
                cameraActivity.stage = 0
            }
            cameraActivity.showStage()
        }
    }
}
