package app.plan.ui

import app.scan.FaceScanProcessor

/**
 * Receives the readiness states of the guide's face scan (light, face size, eyes) and has the
 * scan page's handler show them.
 */
class ArticleCardHolder(private val fragment: ScanFragment) : FaceScanProcessor.ScanListener {

    override fun onStateChanged(lightState: Int, sizeState: Int, eyeState: Int) {
        if (!fragment.isAdded) return
        fragment.iconState = lightState
        fragment.scanState = sizeState
        fragment.retryCount = eyeState
        fragment.messageHandler.sendEmptyMessage(ScanFragment.MSG_INIT_CAMERA)
    }

    override fun onStatusChanged(status: Int) {
        if (!fragment.isAdded) return
        fragment.iconState = status
        fragment.messageHandler.sendEmptyMessage(ScanFragment.MSG_INIT_RETRY_CAMERA)
    }

    override fun onFailure(e: Exception) {
        fragment.handleCameraError(e, true)
    }
}
