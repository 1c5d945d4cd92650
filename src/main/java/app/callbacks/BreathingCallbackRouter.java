/*
 * Packs four unrelated zero-argument callbacks into one Function0, choosing the body by the kind
 * integer fixed at construction. The target is cast to the type that kind expects, so a mismatched
 * pair fails with ClassCastException only when invoke runs. Kinds 0 to 2 run side effects and
 * return Unit. Any other kind runs nothing and instead returns a new ActionRunnable wrapping a
 * TickerFragment.
 */
package app.callbacks;

import analysis.persistence.AnalysisResult;
import app.anim.TickerFragment;
import app.calendar.WorkoutPlanWeekViewHandler;
import app.cosmetics.list.DayListAdapter;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import face.yoga.exercise.massage.skincare.database.AnalysisResultStore;
import app.tasks2.ActionRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class BreathingCallbackRouter implements Function0 {
    public final int kind;
    public final Object target;

    public BreathingCallbackRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final Object invoke() {
        Object target2 = this.target;
        switch (this.kind) {
            case 0:
                BreathingActionActivity breathingActionActivity = (BreathingActionActivity) target2;
                // The logged value is the 1-based course position, an underscore, then 2 for a
                // completed session or 1 otherwise; e.g. courseOrder 2 with completed true gives
                // "3_2".
                EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), breathingActionActivity.courseOrder + 1 + "_" + (breathingActionActivity.completed ? 2 : 1));
                return Unit.INSTANCE;
            case 1:
                WorkoutPlanWeekViewHandler workoutPlanWeekViewHandler = (WorkoutPlanWeekViewHandler) target2;
                // Holders are refreshed only once the plan has started and the adapter exists;
                // both flags passed to updateHolders are false.
                if (workoutPlanWeekViewHandler.getPlanStarted()) {
                    DayListAdapter dayListAdapter = workoutPlanWeekViewHandler.dayAdapter;
                    if (dayListAdapter != null) {
                        dayListAdapter.updateHolders(false, false);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                AnalysisResult analysisResult = (AnalysisResult) target2;
                if (analysisResult != null) {
                    AnalysisResultStore companion = AnalysisResultStore.Companion.getInstance(AppContextHolder.getContext());
                    // A zero timestamp selects insert and any other value selects update; a null
                    // result skips the store entirely.
                    if (analysisResult.timestamp != 0) {
                        companion.analysisResultDao.update(analysisResult);
                    } else {
                        companion.analysisResultDao.insert(analysisResult);
                    }
                }
                return Unit.INSTANCE;
            default:
                String str = TickerFragment.ARG_SHOW_TICKER;
                // Kinds 3 and above hand back the ActionRunnable, built with code 8, instead of
                // Unit, so the caller gets an object rather than a completed action.
                return new ActionRunnable((TickerFragment) target2, 8);
        }
    }
}
