package runnables;

import app.core.WorkoutHistoryPresenter;

/** Posted once a screen is back: kind 3 reports again the course rows now in sight. */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            WorkoutHistoryPresenter presenter = (WorkoutHistoryPresenter) target;
            if (!presenter.getStopped()) {
                presenter.bindScrollListener();
            }
        }
    }
}
