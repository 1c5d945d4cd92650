package app.plan.ui

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.tasks.ImageFrame

/** Hands each camera frame of the guide's scan page to its face processor. */
class GeneViewBinder(private val fragment: ScanFragment) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val processor = fragment.faceAnalyzer
        val overlay = fragment.faceOverlay
        if (processor == null || overlay == null || !fragment.isAdded) {
            image.close()
            return
        }
        processor.processFrame(ImageFrame(image), overlay)
    }
}
