/*
 * Packages one of two deferred operations on an activity as a Kotlin Function0, chosen by the
 * index passed at construction. Index 0 tells a course loading activity to check its tip and then
 * proceed. Any other index empties the tables of four local stores and then deletes a database by
 * name. Invocation returns Unit in both cases.
 */
package app.callbacks;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity;
import face.yoga.exercise.massage.skincare.database.AnalysisResultRepository;
import face.yoga.exercise.massage.skincare.database.CosmeticDatabase;
import face.yoga.exercise.massage.skincare.database.DiaryDayRepository;
import face.yoga.exercise.massage.skincare.database.WorkoutRepository;

/**
 * Deferred action on an activity, selected by the action index it was created with.
 */
public final class DataActionInvoker implements Function0 {
    public final int action;
    public final FragmentActivity activity;

    public DataActionInvoker(FragmentActivity activity, int mode) {
        this.action = mode;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Serves as the Context for the repository lookups and, in case 0, as the concrete course
        // loading activity.
        Context context = this.activity;
        switch (this.action) {
            case 0: {
                int i = CourseLoadingActivity.HAS_WORKOUT2;
                ((CourseLoadingActivity) context).checkTipThenProceed();
                break;
            }
            // Taken for every index except 0.
            default: {
                // resets every local store, then deletes the database file
                CosmeticDatabase.Companion.getInstance(context).clearAllTables();
                WorkoutRepository.Companion.getInstance(context).clearAllTables();
                DiaryDayRepository.Companion.getInstance(context).clearAllTables();
                AnalysisResultRepository.Companion.getInstance(context).clearAllTables();
                // Runs after all four table clears; deleteDatabase returns false when no database
                // of that name exists, and the result is ignored here.
                context.deleteDatabase(NetUtils.decodeString("", ""));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
