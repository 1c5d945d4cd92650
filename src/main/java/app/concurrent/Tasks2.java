package app.concurrent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Futures completed from a callback: a Resolver is handed the completer of a new future. */
public final class Tasks2 {

    private Tasks2() {
    }

    /** Receives the completer of a new future; the returned object only labels it. */
    public interface Resolver {
        Object attachCompleter(FutureCallbackState completer);
    }

    /** Completes the future it belongs to. */
    public static final class FutureCallbackState<T> {
        private final CallbackToFutureAdapter.Completer<T> completer;

        FutureCallbackState(CallbackToFutureAdapter.Completer<T> completer) {
            this.completer = completer;
        }

        /** Completes the future with the value. */
        public boolean a(T value) {
            return completer.set(value);
        }

        /** Fails the future with the error. */
        public boolean fail(Throwable error) {
            return completer.setException(error);
        }
    }

    /** The future of a completer. */
    public static final class CompleterFuture<T> implements ListenableFuture<T> {
        public final ListenableFuture<T> delegate;

        CompleterFuture(ListenableFuture<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            delegate.addListener(listener, executor);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return delegate.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return delegate.isCancelled();
        }

        @Override
        public boolean isDone() {
            return delegate.isDone();
        }

        @Override
        public T get() throws InterruptedException, ExecutionException {
            return delegate.get();
        }

        @Override
        public T get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.get(timeout, unit);
        }
    }

    /** A new future whose completer is handed to the resolver. */
    public static <T> CompleterFuture<T> submit(Resolver resolver) {
        return new CompleterFuture<>(CallbackToFutureAdapter.getFuture(
                completer -> resolver.attachCompleter(new FutureCallbackState<>(completer))));
    }
}
