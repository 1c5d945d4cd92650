/*
 * List item wrapping a WorkoutVo that passes 5 to the BaseWorkoutItem constructor and reports item
 * type 0. Both workout accessors return the same wrapped object, and getProgress returns 0.
 */
package app.callbacks;

import com.google.gson.avo.WorkoutVo;

import workout.BaseWorkoutItem;

public final class WorkoutItem extends BaseWorkoutItem implements app.data.AppDatabase {

    public final WorkoutVo workout;

    public WorkoutItem(WorkoutVo workoutVo) {
        super(5);
        this.workout = workoutVo;
    }

    @Override
    public final int getItemType() {
        return 0;
    }

    @Override
    public final WorkoutVo getWorkoutVo() {
        return this.workout;
    }

    @Override
    public final WorkoutVo getWorkout() {
        return this.workout;
    }

    /** A workout given this way starts at its beginning. */
    @Override
    public final int getProgress() {
        return 0;
    }
}
