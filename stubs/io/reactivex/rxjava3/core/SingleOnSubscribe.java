// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

/** The work of a {@link Single#create} source, run for each subscriber. */
public interface SingleOnSubscribe<T> {
    void subscribe(SingleEmitter<T> emitter) throws Throwable;
}
