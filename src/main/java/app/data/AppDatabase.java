package app.data;

import com.google.gson.avo.WorkoutVo;

/** Gives a workout session its workout and the saved progress to start from. */
public interface AppDatabase {
    WorkoutVo getWorkout();

    int getProgress();

    /** The workout being played, under the name the action pages use. */
    default WorkoutVo getCurrentExercise() {
        return getWorkout();
    }
}
