// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

/** Hands the one value or the error of a {@link Single#create} source to its observer. */
public interface SingleEmitter<T> {
    void onSuccess(T t);

    void onError(Throwable t);
}
