/*
 * One step of a sequential load over a queue. After the workout at index loads or fails, it asks
 * the activity to continue from index + 1 with the same results list. A loaded workout is appended
 * before that call, so results gathers only successes.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.DebugActivity;

import java.util.Objects;

import app.strings.NetUtils;
import app.workout.repo.WorkoutRepository2;

public final class DebugWorkoutCallback implements WorkoutRepository2.WorkoutListCallback {
    public final java.util.ArrayList results; public final int index;
    public final DebugActivity activity;
    public final android.content.Context context;
    public final java.util.ArrayList queue;
    public DebugWorkoutCallback(java.util.ArrayList results, int index, DebugActivity activity,
                                android.content.Context context, java.util.ArrayList queue) {
        this.results=results;this.index=index;this.activity=activity;
        this.context=context;this.queue=queue;
    }
    /**
     * A failure does not stop the chain: that entry is skipped and the next one loads. With a
     * queue of three where the second fails, results ends up holding the first and third.
     */
    @Override public final void onError(String error) {
        int state = DebugActivity.INITIAL_INDEX;
        activity.loadWorkoutsFrom(context,queue,index+1,results);
        NetUtils.decodeString("","");
        // queue.get(index) needs index inside the queue; out of range, it throws after the next
        // load was already requested.
        Objects.toString(queue.get(index));
    }
    @Override public final void onLoaded(com.google.gson.avo.WorkoutVo workout) {
        results.add(workout);
        int state = DebugActivity.INITIAL_INDEX;
        activity.loadWorkoutsFrom(context,queue,index+1,results);
        NetUtils.decodeString("","");
        Objects.toString(queue.get(index));
    }
}
