package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import Fe.q_2;
import Se.l_2;

public final class BreathingViewClickHandler implements l_2 {

    public final BreathingActionActivity activity;

    public BreathingViewClickHandler(BreathingActionActivity breathingActionActivity) {
        this.activity = breathingActionActivity;
    }

    public final Object invoke(Object obj) {
        BreathingActionActivity.Launcher launcher = BreathingActionActivity.launcher;
        this.activity.showAbortDialog();
        return q_2.a;
    }
}
