/*
 * Handles the result of a CameraX photo save for FaceScanFragment. A failure posts back to the
 * fragment and logs the message. A success loads a scaled bitmap from the saved file, mirrored
 * when the flag asks for it, and hands it with the crop reference to ImageProcessRunnable on the
 * UI thread.
 */
package app.ui8

import cipher.StringCipher
import app.dialog.ImageProcessRunnable
import app.log.Logger2
import app.model2.CropInfo
import android.text.TextUtils
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.core.BitmapUtils
import app.format.StringFormatter
import kotlin.jvm.internal.Ref

class PhotoCaptureCallback(
    @JvmField val fragment: FaceScanFragment,
    @JvmField val mirror: Boolean,
    @JvmField val callback: ImageProcessCallback,
    @JvmField val cropInfoRef: Ref.ObjectRef<CropInfo>
) : ImageCapture.OnImageSavedCallback {

    override fun onError(exception: ImageCaptureException) {
        fragment.postToUi()
        Logger2.log(StringFormatter.join("takePicture onError:", exception.message), StringCipher.decode("", ""))
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val uri = outputFileResults.savedUri
        var path = ""
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            path = uri.getPath().toString()
        }
        val bitmap = BitmapUtils.loadScaledBitmap(path, fragment.previewSize, mirror)
        // A null bitmap is logged and still passed on to the runnable.
        val isNull = bitmap == null
        Logger2.log("takePicture onImageSaved:" + isNull, StringCipher.decode("", ""))
        val activity = fragment.getActivity()
        // If the fragment has no activity, the loaded image is dropped.
        if (activity != null) {
            activity.runOnUiThread(ImageProcessRunnable(callback, bitmap, cropInfoRef))
        }
    }
}
