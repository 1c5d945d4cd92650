/*
 * Consumes a captured bitmap with its optional crop info. Any missing analyzer, bitmap or
 * non-empty analyzed bounds resets the UI and resends MSG_START_CAMERA, which ButtonStateHandler
 * acts on. Otherwise it hands the bitmap and the matched crop to CameraActivity, saves the bitmap
 * in the background and advances the activity's stage.
 */
package app.ui8

import app.ui8.FaceScanFragment as CameraFragment
import android.graphics.Bitmap
import app.callbacks.SaveCameraBitmapTask
import app.log.Logger2
import app.locale.util.CompatUtils
import app.model2.CropInfo
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CameraActivity

/**
 * Handles a captured bitmap: checks the analyzed bounds against the given crop info
 * and hands both to CameraActivity, or resets the capture state on failure.
 * */
class ImageProcessCallback(
    private val host: CameraFragment,
) : Function2<Bitmap?, CropInfo?, Unit> {
    override fun invoke(bitmap: Bitmap?, cropIn: CropInfo?) {
        if (host.isFragmentActive()) {
            return
        }

        val fa = host.faceAnalyzer
        val h = host.handler
        // This check runs before the handler is cleared, so this path keeps any messages that are
        // already queued.
        if (fa == null) {
            host.postToUi()
            Logger2.logTagged(
                NetUtils.decodeString("",""),
                CameraFragment.TAG,
            )
            host.isRequestingPermission = false
            h.sendEmptyMessage(host.MSG_START_CAMERA)
            return
        }
        // Drops every pending callback and message on the handler before the result is processed.
        h.removeCallbacksAndMessages(null)

        if (bitmap == null) {
            host.postToUi()
            host.isRequestingPermission = false
            h.sendEmptyMessage(host.MSG_START_CAMERA)
            Logger2.logTagged(
                NetUtils.decodeString("",""),
                CameraFragment.TAG,
            )
            return
        }

        val analyzed = fa.buildResult(host.graphicOverlay)
        val r = analyzed?.bounds
        // A missing or zero-area rectangle counts as no face found.
        if (r == null || r.isEmpty) {
            host.postToUi()
            Logger2.logTagged(
                NetUtils.decodeString("",""),
                CameraFragment.TAG,
            )
            host.isRequestingPermission = false
            h.sendEmptyMessage(host.MSG_START_CAMERA)
            return
        }

        val cr = cropIn?.bounds
        // The analyzed result is only kept when its bounds match the given crop on every side.
        val finalCrop =
            if (cr == null) {
                // With no crop bounds to compare against, the analyzed result is used as is.
                analyzed
            } else {
                val top = CameraFragment.isNear(cr.top, r.top)
                val bottom = CameraFragment.isNear(cr.bottom, r.bottom)
                val left = CameraFragment.isNear(cr.left, r.left)
                val right = CameraFragment.isNear(cr.right, r.right)
                if (top && bottom && left && right) analyzed else null
            }

        host.isRequestingPermission = false
        val act = host.activity
        // Outside a CameraActivity the capture flag is still cleared, but nothing is saved or
        // shown.
        val cameraAct = act as? CameraActivity ?: return

        cameraAct.bitmap = bitmap
        cameraAct.resultInfo = finalCrop

        CompatUtils.runInBackground(
            SaveCameraBitmapTask(cameraAct, bitmap),
            31,
        )

        // The stage moves up by one and is capped at 1. For example, 0 becomes 1, and 1 becomes 2
        // and is then set back to 1.
        cameraAct.stage++
        if (cameraAct.stage > 1) {
            cameraAct.stage = 1
        }
        cameraAct.showStage()
    }
}
