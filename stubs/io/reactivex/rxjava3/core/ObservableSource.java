// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

/** A source of values. */
public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
