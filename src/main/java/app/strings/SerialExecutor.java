/*
 * Wraps an Executor so that the tasks handed to it run one after another, in the order they came,
 * without overlapping.
 */
package app.strings;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs the tasks given to it one at a time, in order, on the executor it wraps. */
public final class SerialExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean draining;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A drain loop is already running and will pick this task up.
            if (draining) {
                return;
            }
            draining = true;
        }
        // Only one drain is handed to the delegate per run of tasks, and it is started outside the
        // lock.
        delegate.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    draining = false;
                    return;
                }
            }
            // The task runs outside the lock, so it can add more tasks without blocking.
            next.run();
        }
    }
}
