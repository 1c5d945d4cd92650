/*
 * Diary list fragment that builds its items with ListItem.Factory, shows them in a vertical linear
 * list, and shows or hides a second text view depending on whether today's data has entries.
 */
package app.ui8;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.options.ListItem;
import app.strings.NetUtils;

import java.util.ArrayList;

public final class ItemListFragment extends BaseDiaryFragment {
    public TextView emptyView2;

    static {
        NetUtils.decodeString("", "");
    }

    @Override
    public final boolean updateEmptyState() {
        // Returns false while onViewReady has not yet bound the view.
        if (this.emptyView2 != null) {
            // If today's data has entries, the view is made visible and true is returned;
            // otherwise it is set to gone and false is returned. Visibility is changed only when
            // it differs from the current value.
            if (BaseDiaryFragment.hasEntries(getTodayData())) {
                View view = this.emptyView2;
                if (view == null || view.getVisibility() != 0) {
                    View view2 = this.emptyView2;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                }
                return true;
            }
            View view3 = this.emptyView2;
            if (view3 == null || view3.getVisibility() != 8) {
                View view4 = this.emptyView2;
                if (view4 != null) {
                    view4.setVisibility(8);
                }
            }
        }
        return false;
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();
        // The view is bound after the base setup so that updateEmptyState has it to work on.
        this.emptyView2 = (TextView) findView(2131364816);
    }

    @Override
    public final ArrayList<ListItem> createItems(Context context) {
        return ListItem.Factory.createList(context, false);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        getContext();
        return new LinearLayoutManager(getContext());
    }
}
