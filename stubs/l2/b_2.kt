// Stands in for l2.b_2, the privacy sandbox ads library's coroutine adapter as obfuscated in the
// app (androidx.privacysandbox.ads is not served): a gives a Deferred as a ListenableFuture.
package l2

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException

object b_2 {
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun <T> a(deferred: Deferred<T>): B7.c_2<T> {
        val future: ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
            deferred.invokeOnCompletion { error ->
                when (error) {
                    null -> completer.set(deferred.getCompleted())
                    is CancellationException -> completer.setCancelled()
                    else -> completer.setException(error)
                }
            }
            completer.addCancellationListener({ deferred.cancel() }, Runnable::run)
            "Deferred.asListenableFuture"
        }
        // The library's adapter returns the CallbackToFutureAdapter future itself; this stub
        // instead returns a B7.c_2 object that forwards each of its calls to that future.
        return object : B7.c_2<T> {
            override fun addListener(listener: Runnable, executor: Executor) = future.addListener(listener, executor)
            override fun cancel(mayInterruptIfRunning: Boolean): Boolean = future.cancel(mayInterruptIfRunning)
            override fun isCancelled(): Boolean = future.isCancelled
            override fun isDone(): Boolean = future.isDone
            override fun get(): T = future.get()
            override fun get(timeout: Long, unit: TimeUnit): T = future.get(timeout, unit)
        }
    }
}
