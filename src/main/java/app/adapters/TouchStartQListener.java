/*
 * When a drag starts on a gene-plan row's second recycler, sets the tracker's enabledSecond flag
 * and then fires the holder's secondTask if one is set. With the flag true, ScrollStateCallback no
 * longer posts second-recycler exposure work.
 */
package app.adapters;

import app.core.ExposureTracker;
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView;

public final class TouchStartQListener implements CheckTouchRecyclerView.DragListener {
    public final GenePlanItemDelegate.GenePlanViewHolder state;
    public final ExposureTracker panel;

    public TouchStartQListener(ExposureTracker panel, GenePlanItemDelegate.GenePlanViewHolder state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onDragStart() {
        panel.enabledSecond = true;
        if (state.secondTask != null) {
            state.secondTask.onEvent();
        }
    }
}
