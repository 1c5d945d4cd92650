package paging;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import face.yoga.exercise.massage.skincare.activity.WelcomeActivity;

/**
 * A task the welcome screen posts on its handler. Kind 2 turns the welcome pager on to its next
 * page, back to the first one after the last; the page change posts the task again.
 */
public final class AutoScrollTask implements Runnable {
    public static final int KIND_NEXT_PAGE = 2;

    private final WelcomeActivity activity;
    private final int kind;

    public AutoScrollTask(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != KIND_NEXT_PAGE || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ViewPager2 pager = activity.viewPager;
        RecyclerView.Adapter<?> adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int next = (activity.currentPage + 1) % adapter.getItemCount();
        pager.setCurrentItem(next, true);
    }
}
