/*
 * When the parser delivers a workout, stamps it with the snapshot's calories value as its day,
 * sets video lock type 0, and names it with the day label for that same value. It then binds the
 * workout to the holder through the static helper. A null result is ignored and nothing is bound.
 */
package app.adapters;

import android.content.Context;

import analysis.persistence.DayStats;
import app.explore2.WorkoutParser;
import app.log2.ExerciseLists;
import app.model2.ProfileSnapshot;

import com.google.gson.avo.module.WorkoutData;

public final class WorkoutDataCallback implements WorkoutParser.WorkoutCallback {
    public final ProfileSnapshot item;
    public final Context context;
    public final WorkoutItemAdapter.WorkoutItemHolder callback;

    public WorkoutDataCallback(ProfileSnapshot item, Context context, WorkoutItemAdapter.WorkoutItemHolder callback) {
        this.item = item;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onWorkoutLoaded(WorkoutData workoutData) {
        if (workoutData != null) {
            // ProfileSnapshot is assignable to DayStats. Its calories field supplies the one value
            // used for both setDay and the label.
            DayStats dayStats = item;
            workoutData.setDay(dayStats.calories);
            workoutData.setVideoLockType(0);
            // This runs after setDay and replaces any name the parser set with the day label built
            // from the context.
            workoutData.setName(ExerciseLists.getDayLabel(dayStats.calories, context));
            WorkoutItemAdapter.WorkoutItemHolder.bindWorkout(callback, context, workoutData);
        }
    }
}
