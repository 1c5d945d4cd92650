/*
 * When a drag starts on a gene-plan row's first recycler, sets the tracker's enabledFirst flag and
 * then fires the holder's firstTask if one is set. Once the flag is true, ScrollStateCallback
 * stops posting first-recycler exposure work.
 */
package app.adapters;

import app.core.ExposureTracker;
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView;

public final class TouchStartPListener implements CheckTouchRecyclerView.DragListener {
    public final GenePlanItemDelegate.GenePlanViewHolder state;
    public final ExposureTracker panel;

    public TouchStartPListener(ExposureTracker panel, GenePlanItemDelegate.GenePlanViewHolder state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onDragStart() {
        panel.enabledFirst = true;
        if (state.firstTask != null) {
            state.firstTask.onEvent();
        }
    }
}
