package runnables;

import app.core.ExposureTracker2;

/** Starts the exposure tracking again once the list is back on screen, and reports the items in sight. */
public final class ResponseRunnable implements Runnable {
    public final ExposureTracker2 tracker;
    public final int kind;

    public ResponseRunnable(ExposureTracker2 tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.tracker.stopped) {
            return;
        }
        this.tracker.tracking = true;
        this.tracker.reportVisibleItems();
    }
}
