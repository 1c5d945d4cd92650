/*
 * On show, makes the view visible if it exists. Then, 100 ms later, it runs a ShowEmptyRunnable
 * built from the exposure tracker and 1 on the holder's handler. The delayed post happens even
 * when the view is null, so state.handler must be non-null.
 */
package app.adapters;

import ads.view.ShowEmptyRunnable;
import app.core.ExposureTracker;
import app.generating.ShowCallback;

import android.view.View;

public final class ShowViewCallback implements ShowCallback {
    public final GenePlanItemDelegate.GenePlanViewHolder state;
    public final View view;
    public final ExposureTracker callback;

    public ShowViewCallback(View view, GenePlanItemDelegate.GenePlanViewHolder state, ExposureTracker callback) {
        this.view = view;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void show() {
        if (view != null) {
        	view.setVisibility(View.VISIBLE);
        }
        state.handler.postDelayed(new ShowEmptyRunnable(callback, 1), 100L);
    }
}
