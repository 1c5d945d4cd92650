package app.analytics;

import face.yoga.exercise.massage.skincare.views.GradientTextView;

/** Posted once a view is laid out: kind 7 redraws a gradient title at its new size. */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            ((GradientTextView) target).invalidate();
        }
    }
}
