package app.ui8

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.tasks.ImageFrame

/** Hands each camera frame of the face scan screen to its face processor. */
class FaceFrameAnalyzer(private val host: FaceScanFragment) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val processor = host.faceAnalyzer
        val overlay = host.graphicOverlay
        if (processor == null || overlay == null || host.isFragmentActive()) {
            image.close()
            return
        }
        processor.processFrame(ImageFrame(image), overlay)
    }
}
