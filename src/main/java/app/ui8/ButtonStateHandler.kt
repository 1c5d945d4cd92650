/*
 * Runs as a Handler callback that recomputes whether the overlay and capture button should be
 * enabled.
 */
package app.ui8

import app.ui8.FaceScanFragment as CameraFragment
import android.os.Handler
import android.os.Message

/**
 * Enables the capture controls only once all three readiness values have reached 1.
 */
class ButtonStateHandler(
    private val host: CameraFragment,
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Acts only on MSG_START_CAMERA while isFragmentActive() is false.
        if (msg.what != host.MSG_START_CAMERA ||
            host.isFragmentActive()
        ) {
            return false
        }

        val g1 = host.stateA >= 1
        val g2 = host.cameraState >= 1
        val g3 = host.counter >= 1
        val ready = g1 && g2 && g3

        // Writes the enabled state only when it differs.
        host.graphicOverlay?.let { if (it.isEnabled != ready) it.setEnabled(ready) }
        host.captureButton?.let { if (it.isEnabled != ready) it.setEnabled(ready) }

        // The message is never consumed.
        return false
    }
}
