/*
 * When a drag starts on a gene-plan row's third recycler, sets the tracker's enabledThird flag and
 * then fires the holder's thirdTask if one is set. With the flag true, ScrollStateCallback no
 * longer posts third-recycler exposure work.
 */
package app.adapters;

import app.core.ExposureTracker;
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView;

public final class TouchStartRListener implements CheckTouchRecyclerView.DragListener {
    public final GenePlanItemDelegate.GenePlanViewHolder state;
    public final ExposureTracker panel;

    public TouchStartRListener(ExposureTracker panel, GenePlanItemDelegate.GenePlanViewHolder state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onDragStart() {
        panel.enabledThird = true;
        if (state.thirdTask != null) {
            state.thirdTask.onEvent();
        }
    }
}
