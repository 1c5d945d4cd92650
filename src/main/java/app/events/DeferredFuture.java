/*
 * Keeps one untyped target that each method reads differently: as a Releasable in releaseIfOpened,
 * as a kotlinx Deferred in attachCompleter, and as a ListenerHolder in invoke. The constructor
 * used must match the method later called, or the cast throws ClassCastException.
 */
package app.events;

import app.camera.Releasable;
import app.listeners.ListenerHolder;
import app.ui.text.DetailFragment;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;
import futures.CancelCallback;

// Attaches a listener, releases an opened resource, or links a Deferred to a future.
public final class DeferredFuture implements DetailFragment.Invoker, CallbackToFutureAdapter.Resolver<Object> {
    public final Object target;

    public DeferredFuture(AnalysisLogger.Entry entry, ListenerHolder listener) {
        this.target = listener;
    }

    public DeferredFuture(Object context) {
        this.target = context;
    }

    public void releaseIfOpened() {
        Releasable releasable = (Releasable) this.target;
        // Checking the state and closing under the Releasable's own lock stops another thread from
        // changing the state between the check and the close. Any state other than OPENED does
        // nothing.
        synchronized (releasable.lock) {
            if (releasable.state == Releasable.State.OPENED) {
                releasable.closeResource(releasable.resource);
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> state) {
        Deferred<?> holder = (Deferred<?>) this.target;
        holder.invokeOnCompletion(new CancelCallback(state, holder));
        // The returned string serves only as the debug label the adapter shows for the future.
        return "Deferred.asListenableFuture";
    }

    @Override
    public void invoke(Object obj) {
        AnalysisLogger logger = (AnalysisLogger) obj;
        ListenerHolder holder = (ListenerHolder) this.target;
        logger.attachListener(holder);
        int id = holder.id;
    }
}
