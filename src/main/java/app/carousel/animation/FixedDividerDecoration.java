/*
 * RecyclerView decoration that reserves a fixed gap after items and paints rectangles in those
 * gaps. The constructor fixes orientation at 1, so getItemOffsets adds the gap below each item.
 * onDraw paints a horizontal bar under every child except the last attached one, plus a vertical
 * bar to the right of every child. The paint colour is 0, fully transparent, so the bars do not
 * cover the background.
 */
package app.carousel.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FixedDividerDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int size;
    public final Paint paint;

    public FixedDividerDecoration(int size) {
        this.orientation = 1;
        this.size = size;
        this.paint = new Paint(1);
        this.paint.setStrokeWidth((float) size);
        this.paint.setColor(0);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (this.orientation == 1) {
            outRect.set(0, 0, 0, this.size);
        } else {
            // In the other orientation, items whose 1-based position is a multiple of the span
            // count end a row and get no right gap; with 3 spans, positions 2, 5 and 8 get none.
            if (parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager && (position + 1) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() == 0) {
                return;
            }

            outRect.set(0, 0, this.size, 0);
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
            int bottom = top + this.size;
            // The last attached child is skipped, which is the last visible child and not
            // necessarily the last adapter item.
            if (i != childCount - 1) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }

        // The second loop reuses left and right as the vertical extent, running from the top
        // padding to the measured height minus the bottom padding.
        left = parent.getPaddingTop();
        right = parent.getMeasuredHeight() - parent.getPaddingBottom();
        childCount = parent.getChildCount();

        for (i = 0; i < childCount; ++i) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childRight = child.getRight();
            // Each vertical bar runs from the child's right edge to size plus its right margin
            // beyond it.
            c.drawRect((float) childRight, (float) left, (float) (this.size + childRight + params.rightMargin), (float) right, this.paint);
        }

    }
}
