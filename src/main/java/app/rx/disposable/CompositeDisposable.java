/*
 * Collects disposables in an OpenHashSet created on the first add and guarded by this object's
 * monitor, with a volatile disposed flag that lets callers skip the lock once disposed. After
 * dispose, every later add disposes its argument at once, and delete and remove return false.
 * remove disposes the item it takes out, while delete only unlinks it. dispose detaches the set
 * under the lock, disposes the members outside it and gathers their failures.
 */
package app.rx.disposable;

import app.util.ViewUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
    /** Open-addressing hash set holding the disposables */
    public OpenHashSet<Disposable> disposables;

    /** Disposable marker for when disposed */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        // The unlocked read is a fast path; the flag is checked again inside the lock because
        // dispose may set it in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        // Initial capacity of 16 with a load factor of 0.75
                        set = new OpenHashSet<Disposable>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed, so the newcomer is disposed immediately rather than
        // kept; false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Nothing is held after dispose, so false; otherwise true only when the item was found and
        // unlinked, without disposing it.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // Look up the slot by hash and probe linearly until the item or an empty slot is found
            if (!set.remove(disposable)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Dispose all disposables in this container
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            // Nulling the field under the lock hands the set to this call alone, so members are
            // disposed outside the lock and no concurrent add or delete can reach it.
            disposables = null;
        }
        if (set != null) {
            List<Throwable> errors = null;
            for (Object o : set.keys()) {
                // instanceof also skips any null slots in the key array.
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        // Each failure is collected so the remaining members still get disposed;
                        // fatal throwables go through ViewUtils.rethrowIfFatal first.
                        ViewUtils.rethrowIfFatal(ex);
                        if (errors == null) {
                            errors = new ArrayList<Throwable>();
                        }
                        errors.add(ex);
                    }
                }
            }
            if (errors != null) {
                // A single failure is rethrown through ExceptionHelper.wrapOrThrow, while two or
                // more are bundled into one CompositeException.
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
