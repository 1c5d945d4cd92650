/*
 * Reacts to the exposure of each of a gene-plan row's three recyclers. For each one, if the
 * tracker's matching enabled flag is still false and that recycler exists, it posts a runnable to
 * the recycler. The drag listeners set these flags, so after the user has dragged a recycler, its
 * exposure posts nothing more.
 */
package app.adapters;

import app.callbacks.DelayedActionRunnable4;
import app.core.ExposureTracker;
import app.ui2.DelayedAction;

public final class ScrollStateCallback implements ExposureTracker.ExposureCallback {
    public final ExposureTracker panel;
    public final GenePlanItemDelegate.GenePlanViewHolder state;

    public ScrollStateCallback(ExposureTracker panel, GenePlanItemDelegate.GenePlanViewHolder state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onSecondaryExposed() {
        if (!panel.enabledSecond) {
            if (state.secondRecycler != null) {
            	// post queues the work on the view's UI thread instead of running it inline inside
            	// the exposure callback.
            	state.secondRecycler.post(new TaskRunnable(state, 0));
            }
        }
    }

    @Override
    public void onRecyclerExposed() {
        if (!panel.enabledFirst) {
            if (state.firstRecycler != null) {
            	state.firstRecycler.post(new DelayedActionRunnable4(state, 1));
            }
        }
    }

    @Override
    public void onTertiaryExposed() {
        if (!panel.enabledThird) {
            if (state.thirdRecycler != null) {
            	state.thirdRecycler.post(new DelayedAction(state, 1));
            }
        }
    }
}
