package face.yoga.exercise.massage.skincare.adapter.binders;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PlanUserViewHolder$ViewHolder$bind$1 extends LinearLayoutManager {

    public PlanUserViewHolder$ViewHolder$bind$1(int orientation) {
        super(orientation);
    }

    @Override
    public final boolean q() {
        return false;
    }
}
