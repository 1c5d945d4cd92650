package app.update

import androidx.core.util.Consumer
import app.listeners.TaskState
import app.tasks.Refreshable

/** Told when the transform of an input surface changes: the surface's request is redrawn. */
class SurfaceUpdateTask(private val processor: TaskState, private val request: Refreshable) : Consumer<Any?> {
    override fun accept(info: Any?) {
        request.update()
    }
}
