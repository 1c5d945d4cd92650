/*
 * Handles CameraX capture results for CameraNormalActivity. When the saved image has a Uri, it
 * opens CropImageActivity for result with request code 203, passing the Uri and rectangle crop
 * options with guidelines off. Separately, it loads a bitmap from the saved path, scaled against
 * the real screen size, and hands it to a CacheBitmapSaver2 run in the background. Capture errors
 * are only logged.
 */
package app.callbacks

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import android.content.Intent
import android.util.Size
import app.core.BitmapUtils
import app.core.DisplayUtils
import app.format.StringFormatter
import app.locale.util.CompatUtils
import app.log.Logger2
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity
import face.yoga.exercise.massage.skincare.cropper.CropImageActivity
import face.yoga.exercise.massage.skincare.cropper.CropImageView
import face.yoga.exercise.massage.skincare.cropper.CropArguments

class TakePictureCallback(
    private val activity: CameraNormalActivity,
    private val cropEnabled: Boolean,
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(results: ImageCapture.OutputFileResults) {
        val uri = results.savedUri
        // A null Uri, or one without a path, gives an empty path, which is still passed to the
        // bitmap loader below.
        val path = if (uri?.path.isNullOrEmpty()) "" else uri?.path.toString()
        // The real display width and height in pixels are the bounds used for scaling the saved
        // picture.
        val screenSize = Size(DisplayUtils.getRealWidthPx(activity), DisplayUtils.getRealHeightPx(activity))
        if (uri != null) {
            // Colors come from app resource ids, the crop shape is a rectangle and guidelines are
            // hidden.
            val builder = CropArguments.of(uri)
            val options = builder.options
            options.guidelines = CropImageView.Guidelines.OFF
            options.frameColor = activity.getColor(2131099757)
            options.guidelinesColor = activity.getColor(2131099757)
            options.cropShape = CropImageView.CropShape.RECTANGLE
            options.borderCornerColor = activity.getColor(2131099764)
            options.build()
            options.build()
            val intent = Intent()
            intent.setClass(activity, CropImageActivity::class.java)
            // The intent carries the source Uri and the options under two keys from
            // NetUtils.decodeString. The crop result returns to the activity's onActivityResult
            // with code 203.
            intent.putExtra(NetUtils.decodeString("", ""), builder.uri)
            intent.putExtra(NetUtils.decodeString("", ""), options)
            activity.startActivityForResult(intent, 203)
        }
        // This runs whether or not the crop screen was started, and cropEnabled is passed to the
        // loader. The log records whether loading returned null, and a null bitmap is still handed
        // to the saver.
        val bitmap = BitmapUtils.loadScaledBitmap(path, screenSize, cropEnabled)
        Logger2.log("takePicture onImageSaved:" + (bitmap == null), NetUtils.decodeString("", ""))
        CompatUtils.runInBackground(CacheBitmapSaver2(activity, bitmap), 31)
    }

    override fun onError(error: ImageCaptureException) {
        // A failure only logs the exception message; the activity is not notified.
        Logger2.log(StringFormatter.format("takePicture onError:", error.message), NetUtils.decodeString("", ""))
    }
}
