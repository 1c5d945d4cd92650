package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class for disposables over an atomic reference; the held Runnable is run on the first dispose.
 * @param <T> the reference type
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    @SuppressWarnings("unchecked")
    public ReferenceDisposable(Object value) {
        super((T) value);
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            T old = getAndSet(null);
            if (old != null) {
                ((Runnable) old).run();
            }
        }
    }
}
