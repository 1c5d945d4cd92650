/*
 * When the diary list stops scrolling, records the adapter position and the top pixel offset of
 * its first laid-out child into today's page data.
 */
package app.ui8;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.massage.ui.PageHolder;
import app.strings.NetUtils;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final BaseDiaryFragment presenter;

    public ScrollStateListener(BaseDiaryFragment baseDiaryFragment) {
        this.presenter = baseDiaryFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        NetUtils.decodeString("", "");
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling states are ignored.
        if (i == 0) {
            PageHolder todayData = this.presenter.getTodayData();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Child 0 is the first attached child and may be only partly visible. Its top can
            // therefore be negative, for example -120 when the list is scrolled 120 px into it.
            View firstChild = layoutManager != null ? layoutManager.getChildAt(0) : null;
            if (firstChild != null) {
                if (todayData != null) {
                    // Position stays null if the layout manager is missing at this second lookup.
                    Integer position = null;
                    if (recyclerView.getLayoutManager() != null) {
                        position = Integer.valueOf(layoutManager.getPosition(firstChild));
                    }
                    todayData.scrollPosition = position;
                }
                if (todayData != null) {
                    todayData.scrollOffset = firstChild.getTop();
                }
            }
        }
    }
}
