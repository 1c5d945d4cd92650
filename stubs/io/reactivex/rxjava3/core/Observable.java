// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/** A source of values that ends with a completion or an error. */
public abstract class Observable<T> implements ObservableSource<T> {

    protected abstract void subscribeActual(Observer<? super T> observer);

    @Override
    public final void subscribe(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    /** The values of all sources as they come; the first error ends it. */
    public static <T> Observable<T> merge(final Iterable<? extends ObservableSource<? extends T>> sources) {
        return new Observable<T>() {
            @Override
            protected void subscribeActual(final Observer<? super T> observer) {
                final ArrayList<ObservableSource<? extends T>> list = new ArrayList<>();
                for (ObservableSource<? extends T> source : sources) {
                    list.add(source);
                }
                final AtomicBoolean done = new AtomicBoolean();
                final AtomicInteger active = new AtomicInteger(list.size());
                final Object lock = new Object();
                observer.onSubscribe(new Disposable() {
                    @Override
                    public void dispose() {
                        done.set(true);
                    }

                    @Override
                    public boolean isDisposed() {
                        return done.get();
                    }
                });
                if (list.isEmpty()) {
                    if (done.compareAndSet(false, true)) observer.onComplete();
                    return;
                }
                for (ObservableSource<? extends T> source : list) {
                    source.subscribe(new Observer<T>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(T t) {
                            synchronized (lock) {
                                if (!done.get()) observer.onNext(t);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            synchronized (lock) {
                                if (done.compareAndSet(false, true)) observer.onError(e);
                            }
                        }

                        @Override
                        public void onComplete() {
                            synchronized (lock) {
                                if (active.decrementAndGet() == 0 && done.compareAndSet(false, true)) {
                                    observer.onComplete();
                                }
                            }
                        }
                    });
                }
            }
        };
    }

    public final Disposable subscribe(final Consumer<? super T> onNext, final Consumer<? super Throwable> onError) {
        final AtomicBoolean disposed = new AtomicBoolean();
        Disposable disposable = new Disposable() {
            @Override
            public void dispose() {
                disposed.set(true);
            }

            @Override
            public boolean isDisposed() {
                return disposed.get();
            }
        };
        subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                if (disposed.get()) return;
                try {
                    onNext.accept(t);
                } catch (Throwable e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!disposed.compareAndSet(false, true)) return;
                try {
                    onError.accept(e);
                } catch (Throwable t) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }

            @Override
            public void onComplete() {
                disposed.set(true);
            }
        });
        return disposable;
    }
}
