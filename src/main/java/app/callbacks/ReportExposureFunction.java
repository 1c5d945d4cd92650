/*
 * Kotlin Function1 that takes an Integer position in a CoverListAdapter's entities. For the
 * WorkoutPick found there it logs one event for each part present, a workout list and a single
 * workout, each tagged "3_" plus that part's id, and then returns Unit.
 */
package app.callbacks;

import app.workout.ui.CoverListAdapter;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;
import workout.WorkoutPick;

public final class ReportExposureFunction implements kotlin.jvm.functions.Function1 {
    public final CoverListAdapter viewModel;

    public ReportExposureFunction(CoverListAdapter coverListAdapter) {
        this.viewModel = coverListAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        final Integer position = (Integer)obj;
        // A null pick from getOrNull returns Unit and logs nothing.
        WorkoutPick pick = collections.CollectionUtils.getOrNull(position, this.viewModel.entities);
        kotlin.Unit result;
        if (pick == null) {
            result = kotlin.Unit.INSTANCE;
        } else {
            // The checks are independent, so a pick holding list id 5 and workout id 9 logs 3_5
            // and then 3_9. FragmentDismissFunction does the same with the prefix 4_.
            if (pick.hasWorkoutList()) {
                EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "3_" + pick.workoutList.id);
            }
            if (pick.hasSingleWorkout()) {
                EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "3_" + pick.singleWorkout.getId());
            }
            result = kotlin.Unit.INSTANCE;
        }
        return result;
    }
}
