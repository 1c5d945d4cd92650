/*
 * Serializable choice of either one WorkoutData (kind 1) or one WorkoutListData (kind 0), stamped
 * with a timestamp. The two has methods check both the kind and that the matching field is set.
 */
package workout;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import java.io.Serializable;

public final class WorkoutPick implements Serializable {
    public final int kind;
    public final long timestamp;
    public WorkoutData singleWorkout;
    public WorkoutListData workoutList;

    public WorkoutPick(int kind, long timestamp) {
        this.timestamp = timestamp;
        this.kind = kind;
    }

    public final boolean hasSingleWorkout() {
        // A kind of 1 with a null singleWorkout still returns false.
        return kind == 1 && singleWorkout != null;
    }

    public final boolean hasWorkoutList() {
        return kind == 0 && workoutList != null;
    }
}
