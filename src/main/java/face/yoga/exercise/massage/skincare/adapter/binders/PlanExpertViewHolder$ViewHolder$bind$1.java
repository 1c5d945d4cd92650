package face.yoga.exercise.massage.skincare.adapter.binders;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PlanExpertViewHolder$ViewHolder$bind$1 extends LinearLayoutManager {

    public PlanExpertViewHolder$ViewHolder$bind$1(int orientation) {
        super(orientation);
    }

    @Override
    public final boolean q() {
        return false;
    }
}
