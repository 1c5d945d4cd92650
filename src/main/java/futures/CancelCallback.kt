package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/**
 * Told when a deferred value completes: hands its result, its failure or its cancellation on to
 * the future that follows it.
 */
class CancelCallback(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<*>
) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
