/*
 * Resumes a BreathingActionActivity from a Function0 callback by clearing its aborting flag and
 * calling onResume directly, but only while the activity is neither destroyed nor finishing.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BreathingResumeAction implements Function0 {

    public final BreathingActionActivity activity;

    public BreathingResumeAction(BreathingActionActivity breathingActionActivity) {
        this.activity = breathingActionActivity;
    }

    public final Object invoke() {
        BreathingActionActivity.Launcher launcher = BreathingActionActivity.launcher;
        BreathingActionActivity breathingActionActivity = this.activity;
        if (!breathingActionActivity.isDestroyed() && !breathingActionActivity.isFinishing()) {
            // Cleared before onResume is called, so onResume already sees aborting as false.
            breathingActionActivity.aborting = false;
            breathingActionActivity.onResume();
        }
        return Unit.INSTANCE;
    }
}
