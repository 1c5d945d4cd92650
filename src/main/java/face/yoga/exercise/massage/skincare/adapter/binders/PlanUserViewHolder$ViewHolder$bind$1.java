/*
 * Linear layout manager in the given orientation, not reversed, whose canScrollVertically always
 * returns false, so its RecyclerView does not scroll vertically itself.
 */
package face.yoga.exercise.massage.skincare.adapter.binders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PlanUserViewHolder$ViewHolder$bind$1 extends LinearLayoutManager {

    public PlanUserViewHolder$ViewHolder$bind$1(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
