// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.schedulers;

import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

/** Schedulers over the app's executors. */
public final class Schedulers {

    private Schedulers() {
    }

    /** Runs each piece of work on the given executor. */
    public static Scheduler from(final Executor executor) {
        return new Scheduler() {
            @Override
            public Disposable scheduleDirect(Runnable run) {
                executor.execute(run);
                return new Disposable() {
                    @Override
                    public void dispose() {
                    }

                    @Override
                    public boolean isDisposed() {
                        return false;
                    }
                };
            }
        };
    }
}
