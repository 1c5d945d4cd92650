package app.listeners

import android.graphics.SurfaceTexture
import android.os.Handler
import java.util.concurrent.Executor

/**
 * A processor that takes the frames of its input surfaces as GL textures of its [renderer], on
 * the renderer's own thread ([executor], [handler]); [inputSurfaceCount] counts the surfaces
 * given out and not yet released.
 */
class TaskState(@JvmField val executor: Executor, @JvmField val handler: Handler) :
    SurfaceTexture.OnFrameAvailableListener {

    /** The GL side: set up on [glThread], with the texture the input frames go to. */
    class Renderer {
        @JvmField
        var initialized = false

        @JvmField
        var glThread: Thread? = null

        @JvmField
        var textureId = 0
    }

    @JvmField
    var inputSurfaceCount = 0

    @JvmField
    val renderer = Renderer()

    /** Takes the new frame of [surfaceTexture] into the renderer's texture. */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        if (renderer.initialized) {
            surfaceTexture.updateTexImage()
        }
    }
}
