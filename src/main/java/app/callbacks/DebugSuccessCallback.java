/*
 * Continues a debug workout load after the repository reports success, by asking
 * DebugActivity.fetchWorkout to load the workout with the stored id. Errors go straight to the
 * same list callback, and progress updates are ignored.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.DebugActivity;

import app.strings.NetUtils;
import app.workout.repo.WorkoutRepository2;

public final class DebugSuccessCallback implements WorkoutRepository2.WorkoutLoadCallback {
    public final long id;
    public final DebugActivity activity;
    public final android.content.Context context;
    public final DebugWorkoutCallback callback;
    public DebugSuccessCallback(long id, DebugActivity activity,
                                android.content.Context context, DebugWorkoutCallback callback) {
        this.id=id;this.activity=activity;this.context=context;this.callback=callback;
    }
    @Override public final void onSuccess() {
        NetUtils.decodeString("","");
        // The forwarder relays each loaded workout and error unchanged to the callback, so its
        // index-advancing chain also runs after this fetch.
        DebugWorkoutForwarder forwarder = new DebugWorkoutForwarder(callback);
        int state = DebugActivity.INITIAL_INDEX;
        activity.getClass(); DebugActivity.fetchWorkout(context,id,forwarder);
    }
    @Override public final void onProgress(int percent) {
    }
    @Override public final void onError(String error) {
        NetUtils.decodeString("","");
        callback.onError(error);
    }
}
