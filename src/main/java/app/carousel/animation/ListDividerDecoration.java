/*
 * RecyclerView decoration that reserves a gap between items and paints divider rectangles into it.
 * The orientation, dividerSize and paint fields have no constructor and start at 0, 0 and null, so
 * a caller must assign them; paint is needed before onDraw runs. getItemOffsets reserves the space
 * and onDraw paints horizontal bars under children and vertical bars beside them.
 */
package app.carousel.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    public int dividerSize;
    public Paint paint;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (this.orientation == 1) {
            // (position + 1) % itemCount is 0 only for the last adapter item, so with 5 items,
            // position 4 gets no bottom gap.
            if (parent.getLayoutManager() != null && parent.getLayoutManager() instanceof LinearLayoutManager && (position + 1) % ((LinearLayoutManager) parent.getLayoutManager()).getItemCount() == 0) {
                return;
            }

            outRect.set(0, 0, 0, this.dividerSize);
        } else {
            // For other orientations, the item that ends each grid row gets no right gap; with 4
            // spans, positions 3, 7 and so on get none.
            if (parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager && (position + 1) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == 0) {
                return;
            }

            outRect.set(0, 0, this.dividerSize, 0);
        }

    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        int i;
        View child;
        RecyclerView.LayoutParams params;
        for (i = 0; i < childCount; ++i) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerSize;
            // The bottom bar is skipped for the last attached child only, not for the last adapter
            // item.
            if (i != childCount - 1) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }

        // left and right now hold the parent's top and bottom limits for the vertical bars.
        left = parent.getPaddingTop();
        right = parent.getMeasuredHeight() - parent.getPaddingBottom();
        childCount = parent.getChildCount();

        for (i = 0; i < childCount; ++i) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childRight = child.getRight();
            // Each bar spans from the child's right edge to dividerSize plus the right margin
            // beyond it.
            c.drawRect((float) childRight, (float) left, (float) (this.dividerSize + childRight + params.rightMargin), (float) right, this.paint);
        }

    }
}
