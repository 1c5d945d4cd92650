package workout;

import com.google.gson.avo.WorkoutVo;

/** An item of a workout list: its kind of row and the workout it shows. */
public abstract class BaseWorkoutItem {
    public final int kind;

    public BaseWorkoutItem(int kind) {
        this.kind = kind;
    }

    public abstract int getItemType();

    public abstract WorkoutVo getWorkoutVo();
}
