// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.disposables;

/** A subscription that can be cancelled. */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
