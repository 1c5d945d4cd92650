/*
 * Emits the held list's items in order, suspending on each emit; the list is read when collect
 * runs and is not copied.
 */
package coroutines.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IterableFlow<T>(private val items: ArrayList<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        for (item in this.items) {
            collector.emit(item)
        }
    }
}
