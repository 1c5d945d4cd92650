// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;

/** Receives the one value or the error of a {@link Single}. */
public interface SingleObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);
}
