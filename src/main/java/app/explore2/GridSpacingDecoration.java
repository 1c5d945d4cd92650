/*
 * Gives grid cells horizontal insets that split a fixed spacing between columns, and a top inset
 * for every row after the first. spanCount, spacing and topSpacing must be set first, and
 * spanCount must be above zero.
 */
package app.explore2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int topSpacing;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // Views without an adapter position get no insets.
        if (position < 0) {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
            return;
        }
        // Split the spacing evenly between the columns of a row.
        int i = position % this.spanCount;
        rect.left = (this.spacing * i) / this.spanCount;
        rect.right = this.spacing - (((i + 1) * this.spacing) / this.spanCount);
        if (position >= this.spanCount) {
            rect.top = this.topSpacing;
        }
    }
}
