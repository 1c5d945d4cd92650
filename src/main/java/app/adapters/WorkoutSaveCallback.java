/*
 * Binds a parsed workout to the holder through the static bindWorkout helper, ignoring null
 * results. Unlike WorkoutDataCallback, it leaves the workout's day, lock type and name as parsed.
 */
package app.adapters;

import android.content.Context;

import app.explore2.WorkoutParser;

import com.google.gson.avo.module.WorkoutData;

public final class WorkoutSaveCallback implements WorkoutParser.WorkoutCallback {
    public final Context context;
    public final WorkoutItemAdapter.WorkoutItemHolder callback;

    public WorkoutSaveCallback(WorkoutItemAdapter.WorkoutItemHolder callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onWorkoutLoaded(WorkoutData workoutData) {
        if (workoutData != null) {
            WorkoutItemAdapter.WorkoutItemHolder.bindWorkout(callback, context, workoutData);
        }
    }
}
