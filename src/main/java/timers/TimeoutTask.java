package timers;

import face.yoga.exercise.massage.skincare.activity.GuideActivity;
import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/**
 * Runs when a screen has waited its time. kind 0: the welcome screen moves on to the guide by
 * itself, as its last step does, unless it is closing or already moving on.
 */
public final class TimeoutTask implements Runnable {
    public final Object target;
    public final int kind;

    public TimeoutTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Welcome2Activity activity = (Welcome2Activity) target;
            if (activity.isClosing()) return;
            if (!activity.isNavigating) {
                activity.holdAutoNext = false;
                activity.isNavigating = true;
                GuideActivity.Companion.start(activity);
                activity.finish();
            }
        }
    }
}
