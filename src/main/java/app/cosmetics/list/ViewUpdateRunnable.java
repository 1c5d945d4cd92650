/*
 * Runnable that applies one deferred view update chosen by kind: re-layout a cosmetic row, call
 * v6_2.c, scroll an action detail page to the bottom, or step an intro pager. target is cast per
 * case, so it must match the kind.
 */
package app.cosmetics.list;

import app.guide.pages.IntroFragment;
import app.ui8.ActionDetailFragment;

import com.inmobi.media.v6_2;

public final class ViewUpdateRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewUpdateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                var bd = (CosmeticAdapter2.CosmeticViewHolder) target;
                // requestLayout remeasures the row and invalidate redraws it, so changed content
                // is shown at its new size.
                bd.itemView.requestLayout();
                bd.itemView.invalidate();
                break;
            }
            case 1: {
                v6_2.c(((v6_2) target));
                break;
            }
            case 2: {
                var outer = ((ActionDetailFragment) target).getScrollView();
                if (outer != null) {
                    // 130 is View.FOCUS_DOWN, so the scroll view jumps to its bottom.
                    outer.fullScroll(130);
                }
                break;
            }
            default: {
                // bounces the pager back and forth between the first and last page
                var outer = ((IntroFragment) target);
                // Direction flips at the ends; with 3 items the index goes 0, 1, 2, then 1, 0,
                // then 1 again.
                if (outer.selectedIndex == outer.items.size() - 1) {
                    outer.autoScroll = false;
                } else if (outer.selectedIndex == 0) {
                    outer.autoScroll = true;
                }
                if (outer.autoScroll) {
                    outer.selectedIndex++;
                } else {
                    outer.selectedIndex--;
                }
                // selectedIndex changes even without a pager, so the count keeps moving between
                // runs.
                if (outer.pager != null) {
                    outer.pager.setCurrentItem(outer.selectedIndex);
                }
            }
        }
    }
}
