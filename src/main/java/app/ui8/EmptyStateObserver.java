/*
 * LiveData observer that switches RecentCosmeticsFragment between its recycler view and its
 * container view based on an Integer state.
 */
package app.ui8;

import android.view.View;

public final class EmptyStateObserver implements androidx.lifecycle.Observer {
    public final RecentCosmeticsFragment owner;

    public EmptyStateObserver(RecentCosmeticsFragment recentCosmeticsFragment) {
        this.owner = recentCosmeticsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        RecentCosmeticsFragment recentCosmeticsFragment = this.owner;
        // Only state 2 shows the container and hides the list. Null or any other value, such as 0
        // or 1, shows the list and hides the container. A view that is null is skipped.
        if (num == null || num.intValue() != 2) {
            View view = recentCosmeticsFragment.recyclerView;
            if (view != null) {
                view.setVisibility(0);
            }
            View view2 = recentCosmeticsFragment.container;
            if (view2 != null) {
                view2.setVisibility(8);
                return;
            }
            return;
        }
        View view3 = recentCosmeticsFragment.container;
        if (view3 != null) {
            view3.setVisibility(0);
        }
        View view4 = recentCosmeticsFragment.recyclerView;
        if (view4 != null) {
            view4.setVisibility(8);
        }
    }
}
