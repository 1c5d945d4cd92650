/*
 * Handles the result of saving a captured photo: on failure it asks for permission again and logs,
 * on success it loads a scaled bitmap and hands it to the result callback on the UI thread.
 */
package app.plan.ui

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import android.text.TextUtils
import app.core.BitmapUtils
import app.guide.GuideResultAction
import app.log.Logger2
import app.strings.NetUtils
import app.format.StringFormatter
import kotlin.jvm.internal.Ref

internal class PhotoCaptureCallback(
    val fragment: ScanFragment,
    val useFrontCamera: Boolean,
    val callback: GuideResultAction,
    val resultHolder: Ref.ObjectRef<*>
) : ImageCapture.OnImageSavedCallback {

    override fun onError(error: ImageCaptureException) {
        val logTag = ScanFragment.TAG
        fragment.requestPermission()
        Logger2.log(StringFormatter.format("takePicture onError:", error.message), NetUtils.decodeString("", ""))
    }

    override fun onImageSaved(result: ImageCapture.OutputFileResults) {
        val savedUri = result.savedUri
        // A missing URI or empty path becomes an empty string, which loadScaledBitmap may turn
        // into a null bitmap.
        val filePath = if (savedUri == null || TextUtils.isEmpty(savedUri.path)) ""
        else savedUri.path.toString()
        val bitmap = BitmapUtils.loadScaledBitmap(filePath, fragment.previewSize, useFrontCamera)
        Logger2.log("takePicture onImageSaved:" + (bitmap == null), NetUtils.decodeString("", ""))
        // With no activity attached, the runnable is never posted and the callback never fires.
        fragment.activity?.runOnUiThread(ImageReadyRunnable(callback, bitmap, resultHolder))
    }
}
