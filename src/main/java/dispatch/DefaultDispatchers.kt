package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The app-wide scope for work off the main thread, and its dispatcher; a failing child does not
 * cancel the others.
 */
object DefaultDispatchers : CoroutineScope {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher
}
