/*
 * Supplies the action list of the exercise fragment's current workout session on demand. It
 * returns a new empty ArrayList whenever the session, its workout or the workout's list is null,
 * so callers never receive null.
 */
package app.ui8;

import com.google.gson.avo.ActionListVo;
import com.google.gson.avo.WorkoutVo;

import app.workout.session.WorkoutSession;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class DataListSupplier implements Function0<List<ActionListVo>> {
    public final ExerciseFragment owner;

    public DataListSupplier(ExerciseFragment exerciseFragment) {
        this.owner = exerciseFragment;
    }

    @Override // functions.Function0
    public final List<ActionListVo> invoke() {
        WorkoutSession workoutSession = this.owner.actionSession;
        if (workoutSession != null) {
            WorkoutVo workoutVo = workoutSession.workout;
            List<ActionListVo> data = workoutVo != null ? workoutVo.getDataList() : null;
            if (data != null) {
                return data;
            }
        }
        // A new list is built on each such call, so callers adding to it share nothing.
        return new ArrayList<ActionListVo>();
    }
}
