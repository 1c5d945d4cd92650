package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/** Passes a flow's values on to [collector] in the collecting coroutine's [collectContext]. */
class SafeCollector<T>(
    private val collector: FlowCollector<T>?,
    val collectContext: CoroutineContext
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector?.emit(value)
    }

    /** Lets go of what the collector kept for its coroutine (nothing is kept here). */
    fun releaseIntercepted() {
    }
}
