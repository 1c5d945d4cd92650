/*
 * Capture callback for cameras that zoom through CONTROL_ZOOM_RATIO. At construction it reads the
 * ratio range from the camera properties and reports its bounds as the minimum and maximum zoom.
 * Each request it builds gets a required zoom ratio of 1. On API 34 and later, when the device
 * lists the zoom settings override, each request also gets a required zoom
 * CONTROL_SETTINGS_OVERRIDE. Completed results and reset need no handling.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import androidx.camera.core.impl.Config
import app.camera.options.CaptureOptions
import app.camera.property.CameraProperty

class ZoomRatioCaptureCallback
  internal constructor(cameraProperty: CameraProperty) : CaptureCallback {
    private val zoomRatioRange: Range<Float>
    private val overrideEnabled: Boolean

    override fun minZoomRatio(): Float {
      return zoomRatioRange.lower
    }

    override fun maxZoomRatio(): Float {
      return zoomRatioRange.upper
    }

    override fun applyToRequest(builder: CaptureOptions.Builder) {
      builder.setOption(CaptureRequest.CONTROL_ZOOM_RATIO, 1f, Config.OptionPriority.REQUIRED)
      if (overrideEnabled) {
        if (Build.VERSION.SDK_INT >= 34) {
          builder.setOption(
            CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
            CameraCharacteristics.CONTROL_SETTINGS_OVERRIDE_ZOOM,
            Config.OptionPriority.REQUIRED,
          )
        }
      }
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {
      // NoOp
    }

    override fun reset() {
      // No need to reset.
    }

    init {
      zoomRatioRange = cameraProperty.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
      overrideEnabled =
        if (Build.VERSION.SDK_INT >= 34) {
          val overrides: IntArray? =
            cameraProperty.characteristics.cameraCharacteristics
              .get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
          // A device that reports no overrides array gives false, so the override option is never
          // added for it.
          overrides?.contains(CameraCharacteristics.CONTROL_SETTINGS_OVERRIDE_ZOOM) ?: false
        } else {
          false
        }
    }
  }
