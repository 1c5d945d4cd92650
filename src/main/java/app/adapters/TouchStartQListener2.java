/*
 * When a drag starts on a training row's second recycler, sets the tracker's enabledSecond flag
 * and then fires the holder's secondTask if it is non-null. The flag is the one
 * ScrollStateCallback checks before it posts second-recycler work.
 */
package app.adapters;

import app.core.ExposureTracker;
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView;

public final class TouchStartQListener2 implements CheckTouchRecyclerView.DragListener {
    public final TrainingPlanDelegate.TrainingViewHolder state;
    public final ExposureTracker panel;

    public TouchStartQListener2(ExposureTracker panel, TrainingPlanDelegate.TrainingViewHolder state) {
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
