package app.data;

import com.google.gson.avo.WorkoutVo;

/** Gives a workout session its workout and the saved progress to start from. */
public interface AppDatabase {
    WorkoutVo getWorkout();

    int getProgress();
}
