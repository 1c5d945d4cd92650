/*
 * On each global layout, measures the visible window frame. The first measured height goes into
 * the fragment's photoMode field, and later the drop from that first height goes into its position
 * field.
 */
package app.ui8;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActionDetailFragment host;

    public KeyboardVisibilityListener(ActionDetailFragment actionDetailFragment) {
        this.host = actionDetailFragment;
    }

    @Override
    public final void onGlobalLayout() {
        ActionDetailFragment actionDetailFragment = this.host;
        // Measuring stops once position exceeds twice topInset, unless photoMode is still 0.
        // Example: a first height of 1800 is stored, and a later 1100 gives position 700, which
        // ends measuring if topInset is 50.
        if (actionDetailFragment.photoMode == 0 || actionDetailFragment.position <= actionDetailFragment.topInset * 2) {
            actionDetailFragment.getHostActivity();
            Rect rect = new Rect();
            actionDetailFragment.getHostActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            int initialHeight = actionDetailFragment.photoMode;
            if (initialHeight == 0) {
                actionDetailFragment.photoMode = height;
            } else if (initialHeight != height) {
                actionDetailFragment.position = initialHeight - height;
            }
        }
    }
}
