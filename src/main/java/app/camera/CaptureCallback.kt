package app.camera

import android.hardware.camera2.TotalCaptureResult
import app.camera.options.CaptureOptions

/** How a camera zooms: the ratios it allows, the options it adds to each request and what it does with the results. */
interface CaptureCallback {
    fun minZoomRatio(): Float

    fun maxZoomRatio(): Float

    /** Adds the zoom's options to the request being built. */
    fun applyToRequest(builder: CaptureOptions.Builder)

    fun onCaptureCompleted(result: TotalCaptureResult)

    /** Goes back to no zoom. */
    fun reset()
}
