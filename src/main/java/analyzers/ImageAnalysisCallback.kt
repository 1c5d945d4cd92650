/*
 * Receives each camera frame from CameraX and passes it, wrapped as an ImageFrame, to the scanning
 * activity's face analyzer along with the overlay.
 */
package analyzers

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.tasks.ImageFrame
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

/** Hands each camera frame of the onboarding face scan to its face analyzer. */
class ImageAnalysisCallback(private val activity: GuideScanningActivity) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val analyzer = activity.faceAnalyzer
        val overlay = activity.faceOverlay
        // Frames that arrive before the analyzer or overlay exist, or after the activity is
        // ending, are closed at once. CameraX delivers no further frames until each one is closed.
        if (analyzer == null || overlay == null || activity.isFinishing || activity.isDestroyed) {
            image.close()
            return
        }
        analyzer.analyzeImage(ImageFrame(image), overlay)
    }
}
