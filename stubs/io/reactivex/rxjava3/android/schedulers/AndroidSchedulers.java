// Stands in for RxAndroid 3 (io.reactivex.rxjava3.android), which the build does not serve: the
// main-thread scheduler the app's download chains call.
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

/** The scheduler of Android's main thread. */
public final class AndroidSchedulers {

    private static final Scheduler MAIN_THREAD = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public Disposable scheduleDirect(final Runnable run) {
            handler.post(run);
            return new Disposable() {
                @Override
                public void dispose() {
                    handler.removeCallbacks(run);
                }

                @Override
                public boolean isDisposed() {
                    return false;
                }
            };
        }
    };

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
