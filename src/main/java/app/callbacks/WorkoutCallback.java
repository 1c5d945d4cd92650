/*
 * Callback for one step in a sequential workout load on DebugActivity. However the load of
 * items[index] ends, it asks the activity to continue from index + 1 with the same results list,
 * so the items load one after another. A success appends its WorkoutVo to results and a failure
 * adds nothing, so results can end up shorter than items.
 */
package app.callbacks;

import android.content.Context;

import com.google.gson.avo.WorkoutVo;

import face.yoga.exercise.massage.skincare.activity.DebugActivity;
import app.strings.NetUtils;
import app.workout.repo.WorkoutRepository2;

import java.util.ArrayList;
import java.util.Objects;

public final class WorkoutCallback implements WorkoutRepository2.WorkoutListCallback {

    /**
     * Shared with every later callback in the chain; each success appends to it.
     */
    public final ArrayList results;
    public final int index;
    public final DebugActivity activity;
    public final Context context;
    public final ArrayList items;

    public WorkoutCallback(ArrayList results, int index, DebugActivity activity, Context context, ArrayList items) {
        this.results = results;
        this.index = index;
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onError(String message) {
        int initialIndex = DebugActivity.INITIAL_INDEX;

        // An error does not stop the chain; the next item is requested exactly as it is after a
        // success.
        this.activity.loadWorkoutsFrom(this.context, this.items, this.index + 1, this.results);

        NetUtils.decodeString("", "");
        Objects.toString(this.items.get(this.index));
    }

    @Override
    public final void onLoaded(WorkoutVo workoutVo) {
        // Appended before the next load starts, so results keeps the order of items, minus any
        // that failed.
        this.results.add(workoutVo);
        int index = this.index;
        ArrayList items = this.items;
        int initialIndex = DebugActivity.INITIAL_INDEX;
        this.activity.loadWorkoutsFrom(this.context, items, index + 1, this.results);

        NetUtils.decodeString("", "");
        Objects.toString(items.get(index));
        Objects.toString(workoutVo);
    }
}
