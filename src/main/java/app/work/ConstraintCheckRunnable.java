package app.work;

import B7.c_2;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintCheckRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final c_2 future;

    public ConstraintCheckRunnable(ConstraintTrackingWorker worker, c_2 future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public final void run() {
        // The lock on g makes the h check and the resulting action atomic. When h is set, future
        // is never forwarded.
        synchronized (this.worker.g) {
            if (this.worker.h) {
                ConstraintTrackingWorker worker = this.worker;
                ListenableWorker.a_2.b_2 result = new ListenableWorker.a_2.b_2();
                worker.i.i(result);
            } else {
                this.worker.i.k(future);
            }
        }
    }
}
