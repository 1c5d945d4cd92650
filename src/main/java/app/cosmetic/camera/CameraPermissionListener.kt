/*
 * Answers the dialog that CosmeticCameraFragment shows before requesting its permission:
 * cancelling moves the input view model back one step, while onPayResult asks the system for the
 * permission with request code 10002.
 */
package app.cosmetic.camera

import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import app.strings.NetUtils
import org.json.JSONObject

class CameraPermissionListener(private val fragment: CosmeticCameraFragment) : LifecycleDialog.DialogCallback {
    override fun onCancel() {
        fragment.getViewModel().previousStep()
    }

    override fun onPayResult(result: JSONObject?) {
        androidx.core.app.ActivityCompat.requestPermissions(fragment.activity!!, arrayOf(NetUtils.decodeString("", "")), 10002)
    }
}
