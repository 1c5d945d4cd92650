/*
 * Handles the camera provider once it is ready: if the activity is still alive, it stores the
 * provider and starts the camera, but only when both a back and a front camera are reported.
 */
package app.ui4

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.log.Logger2
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

class CameraBindCallback(val activity: GuideScanningActivity) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val cameraProvider = p0 as ProcessCameraProvider
        if (activity.isFinishing || activity.isDestroyed) return Unit

        activity.cameraProvider = cameraProvider

        // If hasCamera throws, it counts as no camera, so the bind logs and stops instead of
        // crashing.
        val hasBackCamera = try {
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
        } catch (e: Exception) {
            false
        }

        if (!hasBackCamera) {
            Logger2.log(NetUtils.decode("", ""))
            return Unit
        }

        val hasFrontCamera = try {
            activity.cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) == true
        } catch (e: Exception) {
            false
        }

        if (!hasFrontCamera) {
            Logger2.log(NetUtils.decode("", ""))
            return Unit
        }

        activity.startCamera()
        return Unit
    }
}
