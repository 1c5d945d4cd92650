/*
 * A linear layout manager that reports neither axis as scrollable, so a RecyclerView using it does
 * not scroll from touch or fling.
 */
package face.yoga.exercise.massage.skincare.views;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class ForbiddenLinearLayout extends LinearLayoutManager {

    public ForbiddenLinearLayout(FragmentActivity host) {
        super(host, 0, false);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
