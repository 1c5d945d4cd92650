/*
 * Reports the item at page i2 of recyclerA's list, with type code 6, through
 * WorkoutPageController.reportWorkout. It first checks that the controller has an activity and is
 * not destroyed. It then uses the adapter only if that adapter is a MultiTypeAdapter2 with a
 * non-null items list; any missing piece ends the call with nothing reported.
 */
package app.guide;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public final class RecyclerLogSixAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final WorkoutPageController owner;

    public RecyclerLogSixAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return kotlin.Unit.INSTANCE;
        if (owner.destroyed) return kotlin.Unit.INSTANCE;
        RecyclerView recycler = owner.recyclerA;
        RecyclerView.Adapter pagerAdapter = recycler != null ? recycler.getAdapter() : null;
        typing.registry.MultiTypeAdapter2 adapter = null;
        // instanceof is false for null, so a recycler with no adapter leaves adapter null and
        // falls through.
        if (pagerAdapter instanceof typing.registry.MultiTypeAdapter2) {
            adapter = (typing.registry.MultiTypeAdapter2) pagerAdapter;
        }
        if (adapter != null) {
            List items = adapter.getItems();
            if (items != null) {
                owner.reportWorkout(i2, 6, items);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
