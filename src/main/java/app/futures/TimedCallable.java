/*
 * Joins a ListenableFuture and a delayed main-thread post into one completer, so a slow source
 * cannot hold its caller back longer than the timeout.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import app.concurrent.Tasks2;
import app.strings.MainThreadHandler;

/**
 * Completes with the result of [future], or with null once [timeoutMillis] have passed without one.
 */
public final class TimedCallable implements Tasks2.Resolver {
    public final ListenableFuture<?> future;
    public final MainThreadHandler handler;
    public final long timeoutMillis;

    public TimedCallable(ListenableFuture<?> future, MainThreadHandler handler, long timeoutMillis) {
        this.future = future;
        this.handler = handler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object attachCompleter(Tasks2.FutureCallbackState completer) {
        // Runs on the thread that finishes the source and passes its value, or its unwrapped
        // cause, to the completer.
        future.addListener(() -> {
            try {
                completer.a(future.get());
            } catch (ExecutionException e) {
                completer.fail(e.getCause());
            } catch (Exception e) {
                completer.fail(e);
            }
        }, Runnable::run);
        // Starts the timeout when the completer is attached, not when the source began, so the
        // full timeoutMillis counts from this call.
        handler.postDelayed(() -> completer.a(null), timeoutMillis);
        // The label names only the timeout, such as "TimeoutFuture[500ms]".
        return "TimeoutFuture[" + timeoutMillis + "ms]";
    }
}
