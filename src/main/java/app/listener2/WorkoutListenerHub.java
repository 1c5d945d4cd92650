/*
 * Hub that fans events out from a WorkoutLoader to many WorkoutListCallback listeners. The
 * constructor installs an anonymous callback as the loader's listener, and it forwards each error
 * and each loaded WorkoutVo to every non-null registered listener. Nothing is replayed, so
 * listeners added after a load miss it. The loader is held weakly, and detach clears its listener
 * if it is still reachable.
 */
package app.listener2;

import app.download.WorkoutLoader;
import app.workout.repo.WorkoutRepository2.WorkoutListCallback;

import com.google.gson.avo.WorkoutVo;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WorkoutListenerHub {
    public final WeakReference<WorkoutLoader> owner;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public WorkoutListenerHub(WorkoutLoader loader) {
        // The callback reads the hub's current list at each event, so listeners added later still
        // receive later events.
        WorkoutListCallback callback = new WorkoutListCallback() {
            @Override
            public final void onError(String message) {
                CopyOnWriteArrayList listeners = WorkoutListenerHub.this.listeners;
                Iterator loader = listeners.iterator();

                while (loader.hasNext()) {
                    WorkoutListCallback listener = (WorkoutListCallback) loader.next();
                    if (listener != null) {
                        listener.onError(message);
                    }
                }

            }

            @Override
            public final void onLoaded(WorkoutVo workout) {
                CopyOnWriteArrayList listeners = WorkoutListenerHub.this.listeners;
                Iterator loader = listeners.iterator();

                while (loader.hasNext()) {
                    WorkoutListCallback it = (WorkoutListCallback) loader.next();
                    if (it != null) {
                        it.onLoaded(workout);
                    }
                }

            }
        };
        // With a null loader no callback is installed and the hub never receives events.
        if (loader != null) {
            loader.listener = callback;
        }

        this.owner = new WeakReference<>(loader);
    }

    public final void addListener(WorkoutListCallback listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per event.
        this.listeners.add(listener);
    }

    /**
     * setCallback and then do the same as addListener and keep listeners already added.
     */
    public final void setCallback(WorkoutListCallback listener) {
        addListener(listener);
    }

    public final void then(WorkoutListCallback listener) {
        addListener(listener);
    }

    public final void detach() {
        WeakReference<WorkoutLoader> ref = this.owner;
        if (ref != null && ref.get() != null) {
            ref.get().listener = null;
        }

    }
}
