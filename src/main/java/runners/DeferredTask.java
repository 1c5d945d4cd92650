package runners;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** Runs a moment after the welcome screen resumes. kind 2: its pages start, each at its own time. */
public final class DeferredTask implements Runnable {
    public final Welcome2Activity activity;
    public final int kind;

    public DeferredTask(Welcome2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2 || activity.isClosing()) {
            return;
        }
        if (activity.stepOne != null) activity.stepOne.start();
        if (activity.stepTwo != null) activity.stepTwo.start();
        if (activity.stepThree != null) activity.stepThree.start();
        if (activity.stepFour != null) activity.stepFour.start();
        if (activity.stepFive != null) activity.stepFive.start();
    }
}
