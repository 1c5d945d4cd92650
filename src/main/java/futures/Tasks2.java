package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/** Futures completed from a callback: the callback gets the future's completer. */
public final class Tasks2 {

    private Tasks2() {
    }

    /** Gets the completer of a new future and checks something with it; the return value labels it. */
    public interface ResolverCallback {
        Object checkMeteringRepeating(FutureCallbackState completer);
    }

    /** Completes its future with a value or an error. */
    public static final class FutureCallbackState {
        private final CallbackToFutureAdapter.Completer<Object> completer;

        public FutureCallbackState(CallbackToFutureAdapter.Completer<Object> completer) {
            this.completer = completer;
        }

        public boolean set(Object value) {
            return completer.set(value);
        }

        public boolean setException(Throwable error) {
            return completer.setException(error);
        }
    }

    /** A new future whose completer is handed to the callback. */
    public static ListenableFuture<Object> submit(ResolverCallback callback) {
        return CallbackToFutureAdapter.getFuture(
                completer -> callback.checkMeteringRepeating(new FutureCallbackState(completer)));
    }
}
