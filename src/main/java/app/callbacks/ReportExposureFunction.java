package app.callbacks;

import app.workout.ui.CoverListAdapter;
import app.strings.NetUtils;
import app.context.AppContextHolder;
import app.core.EventLogger;
import workout.WorkoutPick;

public final class ReportExposureFunction implements Se.l_2 {
    public final CoverListAdapter viewModel;

    public ReportExposureFunction(CoverListAdapter coverListAdapter) {
        this.viewModel = coverListAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        final Integer position = (Integer)obj;
        WorkoutPick pick = (WorkoutPick)Ge.p_2.r(position, this.viewModel.entities);
        Fe.q_2 result;
        if (pick == null) {
            result = Fe.q_2.a;
        } else {
            if (pick.hasWorkoutList()) {
                EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "3_" + pick.workoutList.id);
            }
            if (pick.hasSingleWorkout()) {
                EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "3_" + pick.singleWorkout.getId());
            }
            result = Fe.q_2.a;
        }
        return result;
    }
}
