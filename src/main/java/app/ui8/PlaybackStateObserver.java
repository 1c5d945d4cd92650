/*
 * Observer of DayStats for a PlanFragment that decides whether, and how, to reload the week shown
 * by the fragment's pagerController.
 */
package app.ui8;

import analysis.persistence.DayStats;
import app.calendar.WorkoutPlanWeekViewHandler;
import app.log2.ExerciseLists;

public final class PlaybackStateObserver implements androidx.lifecycle.Observer {
    public final PlanFragment owner;

    public PlaybackStateObserver(PlanFragment planFragment) {
        this.owner = planFragment;
    }

    @Override
    public final void onChanged(Object dayStats) {
        DayStats dayStats2 = (DayStats) dayStats;
        PlanFragment planFragment = this.owner;
        boolean shouldRefresh = false;
        // A null value reloads the week with true as the argument; the call is skipped when there
        // is no controller.
        if (dayStats2 == null) {
            WorkoutPlanWeekViewHandler workoutPlanWeekViewHandler = planFragment.pagerController;
            if (workoutPlanWeekViewHandler != null) {
                workoutPlanWeekViewHandler.loadWeekData(true);
                return;
            }
            return;
        }
        ExerciseLists exerciseLists = ExerciseLists.instance;
        long exerciseAreaValuesDescriptor = dayStats2.durationMillis;
        exerciseLists.getClass();
        // Non-null stats reload the week, with false, only when isTrialId accepts durationMillis
        // and height is above zero. For example, a height of 0.0 leaves the week unchanged.
        if (ExerciseLists.isTrialId(exerciseAreaValuesDescriptor) && dayStats2.height > 0.0d) {
            shouldRefresh = true;
        }
        if (shouldRefresh) {
            WorkoutPlanWeekViewHandler workoutPlanWeekViewHandler2 = planFragment.pagerController;
            if (workoutPlanWeekViewHandler2 != null) {
                workoutPlanWeekViewHandler2.loadWeekData(false);
            }
        }
    }
}
