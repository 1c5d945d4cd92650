/*
 * Handles the outcome of saving a captured photo for the scanning screen. A failure schedules
 * another attempt and logs the message. On success, a scaled bitmap is loaded from the saved file
 * and handed to the frame callback on the UI thread, together with the crop info held in the
 * shared reference.
 */
package app.ui4

import app.core.BitmapUtils
import app.log.Logger2
import app.model2.CropInfo
import app.tasks.CallbackResult
import app.tasks.ImageCapture
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity
import kotlin.jvm.internal.Ref

class ImageSaveCallback(
    val activity: GuideScanningActivity,
    val flag: Boolean,
    val listener: ScanFrameCallback,
    val resultHolder: Ref.ObjectRef<CropInfo>
) : ImageCapture.SaveCallback {

    override fun onError(result: CallbackResult) {
        activity.scheduleRetry()
        Logger2.log("takePicture onError:${result.message}", GuideScanningActivity.TAG)
    }

    override fun onImageSaved(output: ImageCapture.SaveResult) {
        // A missing URI and a URI without a path both end up as an empty path here.
        val path = output.mSavedUri?.takeIf { it.path?.isNotEmpty() == true }?.path ?: ""

        val scaledBitmap = BitmapUtils.loadScaledBitmap(
            path,
            activity.previewSize,
            flag
        )
        Logger2.log("takePicture onImageSaved:${scaledBitmap == null}", GuideScanningActivity.TAG)
        // UI 스레드에서 콜백 실행
        activity.runOnUiThread {
            // The holder's element is read when this block runs, not when the save finished, so
            // later changes to it are seen.
            listener.invoke(scaledBitmap, resultHolder.element)
        }
    }
}
