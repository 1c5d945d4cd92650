package face.yoga.exercise.massage.skincare.adapter.binders;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PlanWeekViewHolder$ViewHolder$bind$2 extends LinearLayoutManager {

    public PlanWeekViewHolder$ViewHolder$bind$2(int orientation) {
        super(orientation);
    }

    @Override
    public final boolean q() {
        return false;
    }
}
