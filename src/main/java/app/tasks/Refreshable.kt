package app.tasks

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

/**
 * A request for a surface to draw camera or video frames into: its size, who is told when its
 * transform changes, the surface once one is provided, and [update] when it is to be redrawn.
 */
interface Refreshable {
    val resolution: Size

    fun setUpdateListener(executor: Executor, listener: Any)

    fun provideSurface(surface: Surface, executor: Executor, callback: Any)

    fun update()
}
