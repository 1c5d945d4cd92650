package app.tasks

import android.net.Uri
import java.io.File
import androidx.camera.core.ImageCapture as CameraImageCapture
import androidx.camera.core.ImageCaptureException

/** The app's side of CameraX's photo capture: output options, the save callback and its result. */
object ImageCapture {

    /** The options that save the captured photo into [file]. */
    fun OutputFileOptions(file: File): CameraImageCapture.OutputFileOptions =
        CameraImageCapture.OutputFileOptions.Builder(file).build()

    /** Where a saved photo went. */
    open class SaveResult(val mSavedUri: Uri?)

    /** The saved result handed on to a pending capture's callback. */
    class SaveResults(savedUri: Uri?) : SaveResult(savedUri)

    /** A CameraX save callback that reports in the app's own types. */
    interface SaveCallback : CameraImageCapture.OnImageSavedCallback {
        fun onError(result: CallbackResult)

        fun onImageSaved(output: SaveResult)

        override fun onError(exception: ImageCaptureException) {
            onError(CallbackResult(exception.message, exception))
        }

        override fun onImageSaved(outputFileResults: CameraImageCapture.OutputFileResults) {
            onImageSaved(SaveResult(outputFileResults.savedUri))
        }
    }

    /** A holder of analysis state that a deferred task clears. */
    interface PhotoAnalysisHelper {
        fun clear()
    }
}
