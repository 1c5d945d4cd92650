/*
 * Handles the camera screen's shutter button. Only kind 0 acts, and only after the screen has set
 * up its ImageCapture use case. The photo is saved to a new cache file, and on success the file's
 * path goes back as the result with RESULT_OK and the screen closes. On failure the button is
 * simply enabled again.
 */
package listener

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity
import java.io.File

/**
 * The shutter of the camera screen: [kind] 0 takes the photo into a file and returns its path to
 * the screen that asked for it.
 */
class ShutterClickListener(private val activity: CameraNormalActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) return
        val capture = activity.analysisUseCase ?: return
        // The button is disabled so a second capture cannot start while one is in flight. It is
        // enabled again only on error, since success closes the screen.
        view.isEnabled = false
        // A millisecond timestamp in the name, as in photo_<millis>.jpg, gives each capture its
        // own file in the cache directory.
        val file = File(activity.cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        // The callbacks run on the main executor so they can touch the button and finish the
        // activity.
        capture.takePicture(options, ContextCompat.getMainExecutor(activity), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                val data = Intent()
                data.putExtra(CameraNormalActivity.EXTRA_SOURCE_PATH, file.absolutePath)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }

            override fun onError(exception: ImageCaptureException) {
                view.isEnabled = true
            }
        })
    }
}
