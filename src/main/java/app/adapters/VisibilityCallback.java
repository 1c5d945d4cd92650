/*
 * Exposure callbacks for a training-plan view holder: each of the three hooks checks its own flag
 * on the shared ExposureTracker and, while that flag is false, posts a task for the matching
 * recycler view.
 */
package app.adapters;

import app.callbacks.DelayedActionTask;
import app.core.ExposureTracker;
import app.tasks.PostRunnable;

import android.view.View;

public final class VisibilityCallback implements ExposureTracker.ExposureCallback {
    public final ExposureTracker state;
    public final TrainingPlanDelegate.TrainingViewHolder views;

    public VisibilityCallback(ExposureTracker state, TrainingPlanDelegate.TrainingViewHolder views) {
        this.state = state;
        this.views = views;
    }

    @Override
    public void onSecondaryExposed() {
        // Flags are read at call time, so once the tracker sets enabledSecond, later exposures
        // post nothing.
        if (!state.enabledSecond) {
            View view = this.views.secondRecycler;
            if (view != null) {
                // post queues the task on the view's UI thread rather than running it now; a null
                // view is skipped.
                view.post(new DelayedActionTask(this.views, 1));
            }
        }
    }

    @Override
    public void onRecyclerExposed() {
        if (!state.enabledFirst) {
            View view = this.views.firstRecycler;
            if (view != null) {
                // This hook posts an AnimationRunnable with 0, unlike the other two.
                view.post(new AnimationRunnable(this.views, 0));
            }
        }
    }

    @Override
    public void onTertiaryExposed() {
        if (!state.enabledThird) {
            View view = this.views.thirdRecycler;
            if (view != null) {
                view.post(new PostRunnable(this.views, 1));
            }
        }
    }
}
