package scancallbacks

import androidx.camera.lifecycle.ProcessCameraProvider
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

/** Told the camera provider of the onboarding face scan once it is ready: keeps it and starts the camera. */
class CameraProviderCallback(private val activity: GuideScanningActivity) : (Any?) -> Unit {
    override fun invoke(provider: Any?) {
        if (provider !is ProcessCameraProvider) return
        activity.cameraProvider = provider
        if (activity.isFinishing || activity.isDestroyed) return
        activity.startCamera()
    }
}
