package app.scope

import dispatch.DefaultDispatchers
import kotlinx.coroutines.CoroutineScope

/** The app-wide scope in which work is launched that outlives a screen. */
object DefaultScope {
    @JvmField
    val instance: CoroutineScope = DefaultDispatchers
}
