package app.ui8

import F.s_2
import androidx.camera.lifecycle.f_2
import app.log.Logger2
import app.runner.CameraStartTask
import app.strings.NetUtils

/**
 * Keeps the camera provider, checks that both cameras are available and then
 * starts the camera from the preview view.
 * */
class CameraBindCallback(
    private val host: CameraFragment,
) : Function1<f_2, Unit> {
    override fun invoke(provider: f_2) {
        if (host.isFragmentActive()) {
            return
        }

        host.cameraProvider = provider

        val backOk =
            try {
                provider.f(s_2.b)
            } catch (e: Exception) {
                false
            }
        if (!backOk) {
            Logger2.logMessage(NetUtils.decodeString("",""))
            return
        }

        val frontOk =
            try {
                host.cameraProvider?.f(s_2.c) ?: false
            } catch (e: Exception) {
                false
            }
        if (!frontOk) {
            Logger2.logMessage(NetUtils.decodeString("",""))
            return
        }

        val tv = host.previewView
        tv?.post(CameraStartTask(host, 8))
    }
}
