/*
 * Chooses the workout list for a debug sort screen from the activity's current sort type, stores
 * it on the activity and posts a UI-thread action to display it. As a Function0 it can be invoked
 * from any thread; only the display step is moved to the UI thread. Sort type 0 gives all
 * workouts, 1 the workout data for false and 2 the saved workouts. Any other value gives an empty
 * list.
 */
package app.callbacks;

import app.analytics.WorkoutLists;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.tasks.UiActionRunnable;
import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the workout list for the activity's current sort type and refreshes it on the UI thread.
 */
public final class SortListLoader implements Function0 {
    public final DebugCoursesSortActivity activity;

    public SortListLoader(DebugCoursesSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        DebugCoursesSortActivity context = this.activity;
        ArrayList list;
        switch (context.sortType) {
            case 1: {
                list = WorkoutLists.getWorkoutData(false);
                break;
            }
            case 2: {
                List<Long> ids = WorkoutLists.workoutIds;
                list = WorkoutLists.getSavedWorkoutData();
                break;
            }
            case 0: {
                List<Long> ids = WorkoutLists.workoutIds;
                list = WorkoutLists.getAllWorkouts();
                break;
            }
            default: {
                // Unknown sort types store an empty list instead of keeping the previous one.
                list = new ArrayList<>();
                break;
            }
        }
        // Stored before the runnable is posted, so the UI action runs after the new list is in
        // place. When invoke is already on the UI thread, runOnUiThread runs the action
        // immediately.
        context.pendingIds = list;
        context.runOnUiThread(new UiActionRunnable(context, 1));
        return Unit.INSTANCE;
    }
}
