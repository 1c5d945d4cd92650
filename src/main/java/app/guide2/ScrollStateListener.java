/*
 * Snaps the option fragment's scroll view to one of two positions. onScrolled records the latest
 * scroll offset in pendingCount. When touching ends, the offset is compared with half of
 * R.dimen.fifty: at or above it, the view scrolls to that dimension and option 1 is chosen; below
 * it, the view returns to 0 and option 0 is chosen. The fragment then refreshes its option colours
 * and unchecks its option checkbox.
 */
package app.guide2;

import android.widget.CompoundButton;

import androidx.core.widget.NestedScrollView;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.MyScrollview;

public final class ScrollStateListener implements MyScrollview.ScrollListener {
    public final OptionFragment owner;

    public ScrollStateListener(OptionFragment optionFragment) {
        this.owner = optionFragment;
    }

    @Override
    public final void onScrolled(int scrollY) {
        // Keeps the last reported offset, which is read when touching ends.
        this.owner.pendingCount = scrollY;
    }

    @Override
    public final void onTouchStateChanged(boolean isTouching) {
        // Does nothing while isTouching is true; otherwise snaps to the nearer option.
        if (!isTouching) {
            OptionFragment owner = this.owner;
            int fifty = owner.getResources().getDimensionPixelOffset(R.dimen.fifty);
            int pendingCount = owner.pendingCount;
            int newOption;
            // If fifty resolves to 100 px, an offset of 50 or more snaps to 100 and picks option
            // 1, while 49 snaps to 0 and picks option 0. Integer division means an odd value such
            // as 101 gives a threshold of 50.
            if (pendingCount >= fifty / 2) {
                NestedScrollView scrollView = owner.scrollView;
                if (scrollView != null) {
                    scrollView.scrollTo(0, owner.getResources().getDimensionPixelOffset(R.dimen.fifty));
                }
                newOption = 1;
            } else {
                NestedScrollView scrollView2 = owner.scrollView;
                if (scrollView2 != null) {
                    scrollView2.scrollTo(0, 0);
                }
                newOption = 0;
            }
            // The option is stored before updateOptionColors and the checkbox reset, so anything
            // they trigger that reads selectedOption sees the new value.
            owner.selectedOption = newOption;
            owner.updateOptionColors();
            CompoundButton compoundButton = owner.optionCheckBox;
            if (compoundButton != null) {
                compoundButton.setChecked(false);
            }
        }
    }
}
