/*
 * Handles a captured frame together with the previous frame's crop information. If there is no
 * detector, the bitmap is null, or the face bounds are missing or empty, it schedules a retry,
 * clears isCapturing and sends the init-camera message so capture starts over. Otherwise it stores
 * the bitmap and crop information, starts a background task and image processing on the face
 * bounds, then caches the action button's margin and height on the activity.
 */
package app.ui4

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.ConfigLoader
import app.analytics.ProcessImageContinuation
import app.core.EventLogger
import app.coroutines.CoroutineLauncher
import app.scan.FaceScanAnalyzer as OrientationDetector
import app.dispatch.CoroutineContexts
import app.locale.util.CompatUtils
import app.log.Logger2
import app.log2.SettingsPrefs
import app.model2.CropInfo
import scope.CoroutineScope2
import app.ui4.ScanCacheTask as ShowErrorRunnable
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

class ScanFrameCallback(val activity: GuideScanningActivity) : (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val bitmap = p0 as Bitmap?
        val previousCropInfo = p1 as CropInfo?

        if (activity.isFinishing || activity.isDestroyed) return Unit

        val handler = activity.mainHandler
        val tag = GuideScanningActivity.TAG
        val initMessage = activity.MSG_INIT_CAMERA

        // When the detector is missing, the retry path runs before any event is logged or any
        // handler message is cleared.
        activity.orientationDetector
            ?: run {
                activity.scheduleRetry()
                Logger2.logWithTag(NetUtils.decode("", ""), tag)
                activity.isCapturing = false
                handler.sendEmptyMessage(initMessage)
                return Unit
            }
        val tagKey: String
        val tagValue: String

        // The event name logged below depends on defaultMode: mode 1 uses one key pair, and any
        // other mode uses another.
        if (activity.defaultMode == 1) {
            tagKey = ""
            tagValue = ""
        } else {
            tagKey = ""
            tagValue = "LiesxNw2"
        }

        EventLogger.logEvent(activity, NetUtils.decode(tagKey, tagValue), "")

        // All pending messages on the main handler are cleared first, so each retry path below
        // posts its init message onto an empty queue.
        handler.removeCallbacksAndMessages(null)

        if (bitmap == null) {
            activity.scheduleRetry()
            activity.isCapturing = false
            handler.sendEmptyMessage(initMessage)
            Logger2.logWithTag(NetUtils.decode("", ""), tag)
            return Unit
        }

        val orientationDetector = activity.orientationDetector as OrientationDetector

        val result = orientationDetector.buildResult(activity.faceOverlay)

        if (result?.bounds != null) {
            val croppedRect = result.bounds!!
            if (!croppedRect.isEmpty) {
                // Keep the result only if it matches the previous frame's face bounds
                val previousBounds = previousCropInfo?.bounds
                val currentBounds = result.bounds
                // cropInfo is the new result when either bounds is missing or all four edges
                // nearly equal the previous frame's; otherwise it is null, so a face that moved
                // between frames stores no crop information.
                val cropInfo = if (previousBounds == null || currentBounds == null) {
                    result
                } else if (
                    GuideScanningActivity.isNearlyEqual(previousBounds.top, currentBounds.top) &&
                    GuideScanningActivity.isNearlyEqual(previousBounds.bottom, currentBounds.bottom) &&
                    GuideScanningActivity.isNearlyEqual(previousBounds.left, currentBounds.left) &&
                    GuideScanningActivity.isNearlyEqual(previousBounds.right, currentBounds.right)
                ) {
                    result
                } else {
                    null
                }

                SettingsPrefs.putStringPref(
                    activity,
                    NetUtils.decode("", ""),
                    NetUtils.decode("", "")
                )

                activity.capturedBitmap = bitmap
                ConfigLoader.config.cropInfo = cropInfo

                CompatUtils.runInBackground(ShowErrorRunnable(activity), 31)

                val rect2 = result.bounds
                if (rect2 != null) {
                    // Processing uses the current bounds even when cropInfo was set to null for a
                    // mismatch.
                    CoroutineLauncher.launch(
                        CoroutineScope2.create(CoroutineContexts.primary),
                        null,
                        null,
                        ProcessImageContinuation(bitmap, rect2, null),
                        3
                    )
                }

                val params = activity.actionButton?.layoutParams as ConstraintLayout.LayoutParams

                val bottomMargin = params.bottomMargin
                val height = params.height

                // The button's bottom margin is kept in cachedHeight and its height in
                // cachedWidth.
                activity.cachedHeight = bottomMargin
                activity.cachedWidth = height

                return Unit
            }
        }

        // Reached when the result or its bounds is null or the bounds are empty; it runs the same
        // retry steps as the null-bitmap case.
        activity.scheduleRetry()
        Logger2.logWithTag(NetUtils.decode("", ""), tag)
        activity.isCapturing = false
        handler.sendEmptyMessage(initMessage)
        return Unit
    }
}
