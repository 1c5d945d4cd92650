package app.listeners

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer
import app.tasks.Refreshable

/**
 * Told when the consumer of an input surface is done with it: the surface and its texture are
 * released and the processor counts one input surface less.
 */
class TextureCallback(
    private val processor: TaskState,
    private val request: Refreshable,
    private val surfaceTexture: SurfaceTexture,
    private val surface: Surface
) : Consumer<Any?> {
    override fun accept(result: Any?) {
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTexture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
