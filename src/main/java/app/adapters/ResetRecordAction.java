package app.adapters;

import analysis.persistence.DayStats;
import app.context.AppContextHolder;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import face.yoga.exercise.massage.skincare.database.WorkoutManager;

/**
 * Sets the record's mood field to 1 and writes the record back through the WorkoutManager DAO,
 * using the app-wide context; returns Unit to fit a Kotlin Function0.
 */
public final class ResetRecordAction implements Function0<Object> {
    public final DayStats stats;

    public ResetRecordAction(DayStats stats) {
        this.stats = stats;
    }

    @Override
    public Object invoke() {
        // The passed object itself is changed, so the caller's instance also reads mood 1 after
        // invoke.
        stats.mood = 1;
        WorkoutManager.Companion.getInstance(AppContextHolder.getContext()).getDao().update(stats);
        return Unit.INSTANCE;
    }
}
