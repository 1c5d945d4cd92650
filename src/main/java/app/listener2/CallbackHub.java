/*
 * Hub that fans events out from a WorkoutDownloader to any number of WorkoutLoadCallback
 * listeners. The constructor installs its Dispatcher as the downloader's callback and records the
 * downloader's current progress. addListener replays that progress to each new listener, and each
 * Dispatcher method forwards events to every non-null listener. The downloader is held only
 * weakly, and detach clears its callback if it is still reachable.
 */
package app.listener2;

import app.download.WorkoutDownloader;
import app.storage.ProgressTracker;
import app.workout.repo.WorkoutRepository2.WorkoutLoadCallback;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackHub {
    public final WeakReference<WorkoutDownloader> owner;
    /**
     * The copy-on-write list lets listeners be added during a dispatch; a dispatch iterates a
     * snapshot, so a listener added mid-dispatch misses that event.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Dispatcher dispatcher = new Dispatcher(this);
    /**
     * pendingCount is set only in the constructor, so later listeners receive the progress from
     * when the hub was created, not the latest event.
     */
    public int pendingCount = 0;

    public CallbackHub(WorkoutDownloader loader) {
        if (loader != null) {
            try {
                ProgressTracker progressTracker = loader.progressListener;
                this.pendingCount = progressTracker != null ? progressTracker.progress : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            loader.callback = this.dispatcher;
        }

        // With a null loader the reference is empty, so detach does nothing.
        this.owner = new WeakReference<>(loader);
    }

    public final void addListener(WorkoutLoadCallback listener) {
        int pending = this.pendingCount;
        // A progress of zero or less is not replayed.
        if (pending > 0) {
            listener.onProgress(pending);
        }

        this.listeners.add(listener);
    }

    public final void detach() {
        WeakReference<WorkoutDownloader> ref = this.owner;
        if (ref != null && ref.get() != null) {
            ref.get().callback = null;
        }

    }

    /**
     * Every method walks the listener snapshot and skips null entries.
     */
    public final class Dispatcher implements WorkoutLoadCallback {
        public final CallbackHub hub;

        public Dispatcher(CallbackHub hub) {
            this.hub = hub;
        }

        @Override
        public final void onError(String message) {
            CopyOnWriteArrayList listeners = this.hub.listeners;
            Iterator loader = listeners.iterator();

            while (loader.hasNext()) {
                WorkoutLoadCallback listener = (WorkoutLoadCallback) loader.next();
                if (listener != null) {
                    listener.onError(message);
                }
            }

        }

        @Override
        public final void onProgress(int value) {
            CopyOnWriteArrayList listeners = this.hub.listeners;
            Iterator loader = listeners.iterator();

            while (loader.hasNext()) {
                WorkoutLoadCallback listener = (WorkoutLoadCallback) loader.next();
                if (listener != null) {
                    listener.onProgress(value);
                }
            }

        }

        @Override
        public final void onSuccess() {
            CopyOnWriteArrayList listeners = this.hub.listeners;
            Iterator loader = listeners.iterator();

            while (loader.hasNext()) {
                WorkoutLoadCallback it = (WorkoutLoadCallback) loader.next();
                if (it != null) {
                    it.onSuccess();
                }
            }

        }
    }
}
