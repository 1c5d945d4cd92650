package app.ui8

import app.scan.FaceScanProcessor
import app.strings.NetUtils

/**
 * Receives the readiness states of the face scan and hands them to the scan screen:
 * light, face size and eyes each reach 1 when good enough, and the capture controls
 * are enabled by the screen's handler once all three have.
 */
class FaceScanListener(private val host: FaceScanFragment) : FaceScanProcessor.ScanListener {

    override fun onStateChanged(lightState: Int, sizeState: Int, eyeState: Int) {
        if (host.isFragmentActive()) return
        host.previousState = lightState
        host.cameraState = sizeState
        host.counter = eyeState
        host.handler.sendEmptyMessage(host.MSG_START_CAMERA)
    }

    override fun onStatusChanged(status: Int) {
        if (host.isFragmentActive()) return
        host.previousState = status
        host.handler.sendEmptyMessage(host.MSG_START_CAMERA)
    }

    override fun onFailure(e: Exception) {
        host.onCameraError(e, NetUtils.decodeString("", ""), true)
    }
}
