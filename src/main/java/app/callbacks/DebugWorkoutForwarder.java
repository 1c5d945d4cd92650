/*
 * Adapter that passes each loaded workout and each error unchanged to a wrapped
 * DebugWorkoutCallback.
 */
package app.callbacks;

import app.workout.repo.WorkoutRepository2;

public final class DebugWorkoutForwarder implements WorkoutRepository2.WorkoutListCallback {
    public final DebugWorkoutCallback callback;
    public DebugWorkoutForwarder(DebugWorkoutCallback callback) { this.callback=callback;}
    @Override public final void onError(String error) { callback.onError(error);}
    @Override public final void onLoaded(com.google.gson.avo.WorkoutVo workout) { callback.onLoaded(workout);}
}
