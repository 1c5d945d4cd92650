/*
 * Callback that, each time a Boolean is delivered, asks the day adapter of the PlanFragment's week
 * handler to update its holders with both flags true. The delivered value does not change the
 * call, a missing handler or adapter makes it a no-op, and Unit is returned either way.
 */
package app.ui8;

import app.calendar.WorkoutPlanWeekViewHandler;
import app.cosmetics.list.DayListAdapter;

public final class RefreshOnToggleAction implements kotlin.jvm.functions.Function1 {
    public final PlanFragment owner;

    public RefreshOnToggleAction(PlanFragment planFragment) {
        this.owner = planFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        PlanFragment planFragment = this.owner;
        WorkoutPlanWeekViewHandler workoutPlanWeekViewHandler = planFragment.pagerController;
        if (workoutPlanWeekViewHandler != null) {
            DayListAdapter dayListAdapter = workoutPlanWeekViewHandler.dayAdapter;
            if (dayListAdapter != null) {
                dayListAdapter.updateHolders(true, true);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
