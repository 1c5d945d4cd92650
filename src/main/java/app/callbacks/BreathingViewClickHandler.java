/*
 * One-argument callback that ignores its argument and asks the held BreathingActionActivity to
 * show its abort dialog, then returns Unit.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BreathingViewClickHandler implements Function1 {

    public final BreathingActionActivity activity;

    public BreathingViewClickHandler(BreathingActionActivity breathingActionActivity) {
        this.activity = breathingActionActivity;
    }

    /**
     * obj is never read, so null or any other value gives the same result.
     */
    public final Object invoke(Object obj) {
        BreathingActionActivity.Launcher launcher = BreathingActionActivity.launcher;
        this.activity.showAbortDialog();
        return Unit.INSTANCE;
    }
}
