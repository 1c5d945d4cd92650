package app.guide;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public final class ScrollAdapterLogAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final WorkoutPageController owner;

    public ScrollAdapterLogAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return Fe.q_2.a;
        if (owner.destroyed) return Fe.q_2.a;
        RecyclerView recycler = owner.recyclerD;
        RecyclerView.Adapter pagerAdapter = recycler != null ? recycler.getAdapter() : null;
        I3.d_2 adapter = null;
        if (pagerAdapter instanceof I3.d_2) {
            adapter = (I3.d_2) pagerAdapter;
        }
        if (adapter != null) {
            List items = adapter.d;
            if (items != null) {
                owner.reportWorkout(i2, 15, items);
            }
        }
        return Fe.q_2.a;
    }
}
