/*
 * Builds the cosmetic camera permission dialog, gives it a callback whose cancel and
 * payment-result hooks do nothing, attaches a dismiss listener that holds both the dialog and the
 * activity, then shows the dialog.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticCameraPermissionDialog
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import app.cosmetics.list.DebugAdapter.BaseDebugSwitchListener
import org.json.JSONObject

/**
 * 功能：调试条目，展示“相机权限弹窗”
 */
class CameraPermissionClickListener(
    @JvmField val activity: DebugActivity
) : BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        val dialog = CosmeticCameraPermissionDialog.create(activity)
        dialog.callback = object :
            LifecycleDialog.DialogCallback {
            override fun onCancel() {
            }
            override fun onPayResult(obj: JSONObject?) {
            }
        }

        // The dismiss listener is attached before show(), so it is already in place for any
        // dismissal.
        dialog.setOnDismissListener(CameraPermissionDismissListener(dialog, activity))

        dialog.show()
    }
}
