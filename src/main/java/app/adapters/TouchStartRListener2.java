/*
 * When a drag starts on a training row's third recycler, sets the tracker's enabledThird flag and
 * then fires the holder's thirdTask if it is non-null. The flag is the one ScrollStateCallback
 * checks before it posts third-recycler work.
 */
package app.adapters;

import app.core.ExposureTracker;
import face.yoga.exercise.massage.skincare.views.CheckTouchRecyclerView;

public final class TouchStartRListener2 implements CheckTouchRecyclerView.DragListener {
    public final TrainingPlanDelegate.TrainingViewHolder state;
    public final ExposureTracker panel;

    public TouchStartRListener2(ExposureTracker panel, TrainingPlanDelegate.TrainingViewHolder state) {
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
