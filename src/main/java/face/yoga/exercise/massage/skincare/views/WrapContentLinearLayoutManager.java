/*
 * A LinearLayoutManager whose child layout swallows any IndexOutOfBoundsException thrown by the
 * base layout pass. That pass then ends without the error reaching the RecyclerView.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Exceptions of any other type still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }
}
