/*
 * Wraps a ListenableFuture in a new one made through CallbackToFutureAdapter, which copies the
 * source's outcome once the source finishes.
 */
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Helpers for ListenableFuture. */
public final class FutureUtils {

    private FutureUtils() {
    }

    /**
     * A future with the result of the given one, whose cancellation does not cancel the given
     * one.
     */
    public static <V> ListenableFuture<V> nonCancellable(ListenableFuture<V> future) {
        // Cancelling a finished future has no effect, so the source can be returned as it is.
        if (future.isDone()) {
            return future;
        }
        return CallbackToFutureAdapter.getFuture(completer -> {
            // Runnable::run runs the listener on the thread that finishes the source, and get()
            // does not block there because the source is already done.
            future.addListener(() -> {
                try {
                    completer.set(future.get());
                } catch (ExecutionException e) {
                    // Passes on the cause, so callers see the source's own exception and not the
                    // ExecutionException wrapper.
                    completer.setException(e.getCause() != null ? e.getCause() : e);
                } catch (CancellationException e) {
                    completer.setCancelled();
                } catch (InterruptedException e) {
                    // Sets the interrupt flag again, since catching the exception clears it.
                    Thread.currentThread().interrupt();
                    completer.setException(e);
                }
            }, Runnable::run);
            // This string is only the adapter's label for the future.
            return "nonCancellable[" + future + "]";
        });
    }
}
