package app.work;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.lang.reflect.Field;

public final class ConstraintCheckRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> future;

    public ConstraintCheckRunnable(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // The worker's lock, its unmet-constraints flag and its result future are private to WorkManager.
        Object lock = field("lock");
        // The lock makes the flag check and the resulting action atomic. When the flag is set, future
        // is never forwarded.
        synchronized (lock) {
            SettableFuture<ListenableWorker.Result> result = (SettableFuture<ListenableWorker.Result>) field("future");
            if ((Boolean) field("areConstraintsUnmet")) {
                result.set(ListenableWorker.Result.retry());
            } else {
                result.setFuture(future);
            }
        }
    }

    private Object field(String name) {
        try {
            Field f = ConstraintTrackingWorker.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(worker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
