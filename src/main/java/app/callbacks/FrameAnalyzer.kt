/*
 * Passes each camera frame, wrapped as an ImageFrame, to the activity's processor together with
 * its overlay.
 */
package app.callbacks

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.tasks.ImageFrame
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity

/**
 * Hands each camera frame of the cosmetic scanner to its barcode processor.
 */
class FrameAnalyzer(@JvmField val activity: ScanCosmeticActivity) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val processor = activity.processor
        val overlay = activity.overlay
        // Until both are set, the frame is closed at once, since CameraX sends no next frame while
        // this one stays open.
        if (processor == null || overlay == null) {
            image.close()
            return
        }
        processor.analyzeImage(ImageFrame(image), overlay)
    }
}
