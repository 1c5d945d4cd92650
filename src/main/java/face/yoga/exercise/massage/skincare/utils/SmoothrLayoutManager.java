/*
 * Picks one of two smooth scrollers for smoothScrollToPosition based on the public reverseLayout
 * field; each scroller snaps the target item to one edge of the list on either axis.
 */
package face.yoga.exercise.massage.skincare.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothrLayoutManager extends LinearLayoutManager {
    /**
     * This field is separate from the reverseLayout constructor argument, which goes to
     * LinearLayoutManager. It starts false and is read only by smoothScrollToPosition.
     */
    public boolean reverseLayout;

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller linearSmoothScroller;
        // true uses ForwardSmoothScroller, which snaps the target to the end edge; false uses
        // BackwardSmoothScroller, which snaps it to the start edge.
        if (this.reverseLayout) {
            linearSmoothScroller = new ForwardSmoothScroller(recyclerView.getContext());
        } else {
            linearSmoothScroller = new BackwardSmoothScroller(recyclerView.getContext());
        }
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public final class ForwardSmoothScroller extends LinearSmoothScroller {
        @Override
        public final int getHorizontalSnapPreference() {
            // 1 is LinearSmoothScroller's SNAP_TO_END, which aligns the target's end with the
            // parent's end.
            return 1;
        }

        @Override
        public final int getVerticalSnapPreference() {
            return 1;
        }

        public ForwardSmoothScroller(Context context) {
            super(context);
        }
    }

    public final class BackwardSmoothScroller extends LinearSmoothScroller {
        @Override
        public final int getHorizontalSnapPreference() {
            // -1 is SNAP_TO_START, which aligns the target's start with the parent's start.
            return -1;
        }

        @Override
        public final int getVerticalSnapPreference() {
            return -1;
        }

        public BackwardSmoothScroller(Context context) {
            super(context);
        }
    }

    public SmoothrLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public SmoothrLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
