/*
 * Receives the CameraX provider, stores it on the host fragment, and requires both a back and a
 * front camera. Only if both are present does it post a CameraStartTask to the preview view.
 */
package app.ui8

import app.ui8.FaceScanFragment as CameraFragment
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.log.Logger2
import app.runner.CameraStartTask
import app.strings.NetUtils

/**
 * Keeps the camera provider, checks that both cameras are available and then
 * starts the camera from the preview view.
 * */
class CameraBindCallback(
    private val host: CameraFragment,
) : Function1<ProcessCameraProvider, Unit> {
    override fun invoke(provider: ProcessCameraProvider) {
        // Does nothing while isFragmentActive() returns true.
        if (host.isFragmentActive()) {
            return
        }

        // The provider is stored before the checks, so it is kept even when a camera is missing.
        host.cameraProvider = provider

        // If hasCamera throws, the camera is treated as absent.
        val backOk =
            try {
                provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
            } catch (e: Exception) {
                false
            }
        if (!backOk) {
            Logger2.logMessage(NetUtils.decodeString("",""))
            return
        }

        val frontOk =
            try {
                host.cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
            } catch (e: Exception) {
                false
            }
        if (!frontOk) {
            Logger2.logMessage(NetUtils.decodeString("",""))
            return
        }

        val tv = host.previewView
        // If previewView is null, nothing is started.
        tv?.post(CameraStartTask(host, 8))
    }
}
