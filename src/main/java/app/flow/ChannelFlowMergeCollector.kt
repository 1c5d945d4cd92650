/*
 * Collects a flow of flows by launching each inner flow in its own coroutine in the producer scope
 * and forwarding its items to collector. The semaphore caps how many inner flows run at once.
 */
package app.flow

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class ChannelFlowMergeCollector<T>(
    val job: Job?,
    val semaphore: Semaphore,
    val scope: ProducerScope<T>,
    val collector: FlowCollector<T>
) : FlowCollector<Flow<T>> {
    override suspend fun emit(value: Flow<T>) {
        // Once the outer job is cancelled, this throws CancellationException before any new inner
        // flow starts.
        if (job != null) job.ensureActive()
        // Suspends emit while all permits are taken, which holds back the outer flow.
        semaphore.acquire()
        scope.launch {
            try {
                value.collect(collector)
            } finally {
                semaphore.release()
            }
        }
    }
}
