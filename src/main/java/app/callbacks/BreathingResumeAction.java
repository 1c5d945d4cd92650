package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import Fe.q_2;
import Se.a_2;

public final class BreathingResumeAction implements a_2 {

    public final BreathingActionActivity activity;

    public BreathingResumeAction(BreathingActionActivity breathingActionActivity) {
        this.activity = breathingActionActivity;
    }

    public final Object invoke() {
        BreathingActionActivity.Launcher launcher = BreathingActionActivity.launcher;
        BreathingActionActivity breathingActionActivity = this.activity;
        if (!breathingActionActivity.isDestroyed() && !breathingActionActivity.isFinishing()) {
            breathingActionActivity.aborting = false;
            breathingActionActivity.onResume();
        }
        return q_2.a;
    }
}
