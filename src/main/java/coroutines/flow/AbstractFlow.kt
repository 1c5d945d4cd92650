/*
 * Wraps the given collector in a SafeCollector bound to the collecting coroutine's context and
 * runs this flow's block, viewed as a BlockFlow, against it. releaseIntercepted runs in finally,
 * so it happens even when the block throws.
 */
package coroutines.flow

import app.flow.SafeCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(
            collector, coroutineContext
        )
        try {
            // Runs the flow's block against the safe collector
            (this as BlockFlow<T>).block.invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
