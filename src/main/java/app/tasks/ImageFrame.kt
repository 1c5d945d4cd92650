package app.tasks

import androidx.camera.core.ImageProxy
import camera.FrameMetadata

/** One camera frame handed to the face analysis: the image, its size and its rotation. */
class ImageFrame(proxy: ImageProxy) {
    @JvmField
    val image: ImageProxy = proxy

    @JvmField
    val imageProxy: ImageProxy = proxy

    @JvmField
    val width: Int = proxy.width

    @JvmField
    val height: Int = proxy.height

    @JvmField
    val metadata: FrameMetadata = FrameMetadata(proxy.imageInfo.rotationDegrees)

    /** Gives the frame back to the camera. */
    fun close() {
        image.close()
    }
}
