/*
 * Both members throw NullPointerException. suspendUntilResumed first builds a SafeCollector with
 * no downstream for the current context and calls releaseIntercepted on it in finally.
 */
package coroutines.flow

import app.flow.SafeCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class SuspendingCollector<T> : FlowCollector<T> {
    suspend fun suspendUntilResumed() {
        val safeCollector = SafeCollector<T>(null, coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
