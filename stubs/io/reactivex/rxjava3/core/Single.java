// Stands in for RxJava 3 (io.reactivex.rxjava3), which the build does not serve: the members the
// app's download chains call, doing the real work in a small way.
package io.reactivex.rxjava3.core;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/** A source that gives one value or an error to each subscriber. */
public abstract class Single<T> implements SingleSource<T> {

    protected abstract void subscribeActual(SingleObserver<? super T> observer);

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        subscribeActual(observer);
    }

    public static <T> Single<T> create(final SingleOnSubscribe<T> source) {
        return new Single<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                OnceObserver<T> emitter = new OnceObserver<T>(observer);
                observer.onSubscribe(emitter);
                try {
                    source.subscribe(emitter);
                } catch (Throwable t) {
                    emitter.onError(t);
                }
            }
        };
    }

    public static <T> Single<T> just(final T item) {
        return new Single<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                OnceObserver<T> once = new OnceObserver<T>(observer);
                observer.onSubscribe(once);
                once.onSuccess(item);
            }
        };
    }

    public final <R> Single<R> map(final Function<? super T, ? extends R> mapper) {
        final Single<T> upstream = this;
        return new Single<R>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super R> observer) {
                upstream.subscribe(new Relay<T, R>(observer) {
                    @Override
                    public void onSuccess(T t) {
                        R value;
                        try {
                            value = mapper.apply(t);
                        } catch (Throwable e) {
                            observer.onError(e);
                            return;
                        }
                        observer.onSuccess(value);
                    }
                });
            }
        };
    }

    public final <R> Single<R> flatMap(final Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        final Single<T> upstream = this;
        return new Single<R>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super R> observer) {
                upstream.subscribe(new Relay<T, R>(observer) {
                    @Override
                    public void onSuccess(T t) {
                        SingleSource<? extends R> next;
                        try {
                            next = mapper.apply(t);
                        } catch (Throwable e) {
                            observer.onError(e);
                            return;
                        }
                        next.subscribe(new Relay<R, R>(observer) {
                            @Override
                            public void onSuccess(R r) {
                                observer.onSuccess(r);
                            }
                        });
                    }
                });
            }
        };
    }

    /** Calls {@code onSuccess} with the value before handing it on. */
    public final Single<T> doOnSuccess(final Consumer<? super T> onSuccess) {
        final Single<T> upstream = this;
        return new Single<T>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super T> observer) {
                upstream.subscribe(new Relay<T, T>(observer) {
                    @Override
                    public void onSuccess(T t) {
                        try {
                            onSuccess.accept(t);
                        } catch (Throwable e) {
                            observer.onError(e);
                            return;
                        }
                        observer.onSuccess(t);
                    }
                });
            }
        };
    }

    /** Subscribes to this source on the scheduler's thread. */
    public final Single<T> subscribeOn(final Scheduler scheduler) {
        final Single<T> upstream = this;
        return new Single<T>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super T> observer) {
                scheduler.scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        upstream.subscribe(observer);
                    }
                });
            }
        };
    }

    /** Hands the value or the error on on the scheduler's thread. */
    public final Single<T> observeOn(final Scheduler scheduler) {
        final Single<T> upstream = this;
        return new Single<T>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super T> observer) {
                upstream.subscribe(new Relay<T, T>(observer) {
                    @Override
                    public void onSuccess(final T t) {
                        scheduler.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                observer.onSuccess(t);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        scheduler.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                observer.onError(e);
                            }
                        });
                    }
                });
            }
        };
    }

    public final Disposable subscribe(final Consumer<? super T> onSuccess, final Consumer<? super Throwable> onError) {
        final OnceObserver<T> observer = new OnceObserver<T>(new SingleObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(T t) {
                try {
                    onSuccess.accept(t);
                } catch (Throwable e) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    onError.accept(e);
                } catch (Throwable t) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
        subscribe(observer);
        return observer;
    }

    public final Observable<T> toObservable() {
        final Single<T> upstream = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(final Observer<? super T> observer) {
                upstream.subscribe(new SingleObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(T t) {
                        observer.onNext(t);
                        observer.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
            }
        };
    }

    /** Passes the subscription and the error on; the value is the subclass's to handle. */
    abstract static class Relay<T, R> implements SingleObserver<T> {
        final SingleObserver<? super R> downstream;

        Relay(SingleObserver<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }

    /** Lets one value or error through, unless disposed first. */
    static final class OnceObserver<T> implements SingleEmitter<T>, SingleObserver<T>, Disposable {
        final SingleObserver<? super T> downstream;
        final AtomicBoolean done = new AtomicBoolean();

        OnceObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(T t) {
            if (done.compareAndSet(false, true)) {
                downstream.onSuccess(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done.compareAndSet(false, true)) {
                downstream.onError(e);
            }
        }

        @Override
        public void dispose() {
            done.set(true);
        }

        @Override
        public boolean isDisposed() {
            return done.get();
        }
    }
}
