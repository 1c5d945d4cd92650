// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.functions;

/** Takes a value. */
public interface Consumer<T> {
    void accept(T t) throws Throwable;
}
