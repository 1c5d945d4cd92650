package app.rx.disposable;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A disposable container that can hold onto multiple other disposables
 */
public final class CompositeDisposable implements Disposable, te.a_2<Disposable> {
    /** Open-addressing hash set holding the disposables */
    public Be.c_2<Disposable> disposables;

    /** Disposable marker for when disposed */
    public volatile boolean disposed;

    @Override
    public boolean a(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    Be.c_2<Disposable> set = disposables;
                    if (set == null) {
                        set = new Be.c_2<Disposable>();
                        // Initial capacity of 16 with a load factor of 0.75
                        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                        set.a = capacity - 1;
                        set.c = (int) (0.75F * capacity);
                        set.d = new Object[capacity];
                        disposables = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean b(Disposable disposable) {
        if (c(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean c(Disposable disposable) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            Be.c_2<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // Look up the slot by hash and probe linearly until the item or an empty slot is found
            Object[] table = set.d;
            int mask = set.a;
            int hash = disposable.hashCode() * -1640531527;
            int pos = (hash ^ hash >>> 16) & mask;
            Object current = table[pos];
            if (current == null) {
                return false;
            }
            if (!current.equals(disposable)) {
                do {
                    pos = pos + 1 & mask;
                    current = table[pos];
                    if (current == null) {
                        return false;
                    }
                } while (!current.equals(disposable));
            }
            set.b(table, pos, mask);
        }
        return true;
    }

    /**
     * Dispose all disposables in this container
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        Be.c_2<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }
        if (set != null) {
            List<Throwable> errors = null;
            for (Object o : set.d) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        ViewUtils.rethrowIfFatal(ex);
                        if (errors == null) {
                            errors = new ArrayList<Throwable>();
                        }
                        errors.add(ex);
                    }
                }
            }
            if (errors != null) {
                if (errors.size() == 1) {
                    throw Be.b_2.a(errors.get(0));
                }
                throw new re.a_2(errors);
            }
        }
    }
}
