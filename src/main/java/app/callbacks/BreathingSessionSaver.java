/*
 * Captures a breathing session's times, counter, count and score at construction and, when
 * invoked, packs them into a new DayStats that it hands to the WorkoutManager instance for the
 * activity. Every field is final, so each invocation saves a fresh DayStats holding the same
 * snapshot.
 */
package app.callbacks;

import analysis.persistence.DayStats;
import app.model2.BreathingVo;
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import face.yoga.exercise.massage.skincare.database.WorkoutManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BreathingSessionSaver implements Function0<kotlin.Unit> {

    public final long activeTime;
    public final BreathingVo counter;
    public final int count;
    public final long idleTime;
    public final long score;
    public final long startTime;
    public final BreathingActionActivity activity;

    /**
     * Parameter order differs from field order: j is startTime, j2 activeTime, j3 idleTime, and j4
     * score, which comes last after the activity and count.
     */
    public BreathingSessionSaver(long j, long j2, long j3, BreathingVo breathingVo, BreathingActionActivity breathingActionActivity, int i, long j4) {
        this.startTime = j;
        this.activeTime = j2;
        this.idleTime = j3;
        this.counter = breathingVo;
        this.activity = breathingActionActivity;
        this.count = i;
        this.score = j4;
    }

    public final kotlin.Unit invoke() {
        BreathingActionActivity.Launcher launcher = BreathingActionActivity.launcher;
        DayStats dayStats = new DayStats();
        // setValues is positional: startTime, activeTime, idleTime, 0, the counter's id, 0, 0, 1,
        // 0, the number of phases on the activity, count, 0.0, then the score widened to double;
        // swapping the long arguments would store them in the wrong slots.
        dayStats.setValues(this.startTime, this.activeTime, this.idleTime, 0, this.counter.getId(), 0, 0, 1, 0, this.activity.phases.size(), this.count, 0.0d, (double) this.score);
        WorkoutManager.Companion companion = WorkoutManager.Companion;
        BreathingActionActivity breathingActionActivity = this.activity;
        companion.getInstance(breathingActionActivity).saveWorkout(dayStats);
        return Unit.INSTANCE;
    }

}
