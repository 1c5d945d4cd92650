/*
 * LiveData observer that switches CosmeticListFragment between its recycler view and its header
 * layout based on an Integer state.
 */
package app.ui8;

import android.view.View;

public final class LoadingStateObserver implements androidx.lifecycle.Observer {
    public final CosmeticListFragment owner;

    public LoadingStateObserver(CosmeticListFragment cosmeticListFragment) {
        this.owner = cosmeticListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        CosmeticListFragment cosmeticListFragment = this.owner;
        // State 2 alone shows the header layout and hides the list. Null or any other value, for
        // example 0, shows the list and hides the header. A null view is skipped.
        if (num == null || num.intValue() != 2) {
            View view = cosmeticListFragment.recyclerView;
            if (view != null) {
                view.setVisibility(0);
            }
            View view2 = cosmeticListFragment.headerLayout;
            if (view2 != null) {
                view2.setVisibility(8);
                return;
            }
            return;
        }
        View view3 = cosmeticListFragment.headerLayout;
        if (view3 != null) {
            view3.setVisibility(0);
        }
        View view4 = cosmeticListFragment.recyclerView;
        if (view4 != null) {
            view4.setVisibility(8);
        }
    }
}
