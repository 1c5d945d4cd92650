/*
 * Dispatches throttled clicks by actionId to one of three actions: toggling a reminder day, taking
 * a photo on the face scan screen, or confirming cosmetic input. The capture branch builds a crop
 * result from the graphic overlay before the shot. It hands that result, the lens flag and an
 * image callback to the capture callback.
 */
package app.ui.exercise

import androidx.camera.core.ImageCapture
import android.view.View
import app.core.ThrottledViewClick
import app.cosmetic.camera.IngredientPart2ConfirmFragment
import app.log.Logger2
import app.logging.CrashLogger
import cipher.StringCipher
import app.ui8.FaceScanFragment
import app.ui8.ImageProcessCallback
import app.ui8.PhotoCaptureCallback
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import app.model2.CropInfo
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

class TakePhotoClickListener(
    private val context: Any,
    private val actionId: Int,
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val ctx = context
        // context is typed Any and cast in each branch, so the id must match the object that was
        // passed in.
        when (actionId) {
            0 -> {
                val activity = ctx as GuideReminderActivity
                GuideReminderActivity.toggleRepeat(activity, 1, activity.dayIcon1, activity.dayLabel1)
            }
            1 -> {
                val fragment = ctx as FaceScanFragment
                // Marked before capture starts; if takePicture throws synchronously, the catch
                // branch calls postToUi instead.
                fragment.capturing = true
                val imageCallback = ImageProcessCallback(fragment)
                // A new single-thread executor is created on each click, and the capture callback
                // runs on it.
                val executor = Executors.newSingleThreadExecutor()
                val file = File(fragment.context?.cacheDir, StringCipher.decode("", ""))
                // True only when lensFacing is 0; the value is passed on to PhotoCaptureCallback.
                val isDefaultCamera = fragment.lensFacing == 0
                val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                StringCipher.decode("", "")
                // The ref lets the callback read the crop result, and its element stays null when
                // faceAnalyzer is absent.
                val processedRef = Ref.ObjectRef<CropInfo>()
                val processor = fragment.faceAnalyzer
                if (processor != null) {
                    processedRef.element = processor.buildResult(fragment.graphicOverlay)
                }
                try {
                    // If previewUseCase is null, the safe call skips the capture without running
                    // the catch branch.
                    fragment.previewUseCase?.takePicture(outputOptions, executor, PhotoCaptureCallback(fragment, isDefaultCamera, imageCallback, processedRef))
                } catch (e: Exception) {
                    fragment.postToUi()
                    CrashLogger.getInstance().recordException(e)
                    Logger2.logWithTag("takePicture Exception:" + e.message, FaceScanFragment.TAG)
                }
            }
            else -> {
                // Nothing happens when the host activity is not a CosmeticInputActivity.
                val activity = (ctx as IngredientPart2ConfirmFragment).activity
                (activity as? CosmeticInputActivity)?.onConfirmClicked()
            }
        }
    }
}
