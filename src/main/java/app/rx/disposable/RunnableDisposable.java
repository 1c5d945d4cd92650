/*
 * Disposable holding a Runnable that the inherited dispose runs once, clearing the reference.
 */
package app.rx.disposable;

/**
 * Disposable container that bridges to a {@link Runnable}.
 */
public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Object value) {
        super(value);
    }

    @Override
    public String toString() {
        // A null reference means already disposed.
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
