// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;

/** Runs work on some thread. */
public abstract class Scheduler {
    public abstract Disposable scheduleDirect(Runnable run);
}
