/*
 * Lays out items in a line in the given orientation, never reversed, and turns off vertical
 * scrolling, so the RecyclerView using it never scrolls vertically by itself.
 */
package face.yoga.exercise.massage.skincare.adapter.binders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PlanWeekViewHolder$ViewHolder$bind$2 extends LinearLayoutManager {

    public PlanWeekViewHolder$ViewHolder$bind$2(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
