/*
 * Derives the keyboard height from the window's visible frame on each global layout and stores it
 * in KeyboardHeightTracker's static fields. The first measurement becomes the visibleHeight
 * baseline, and a later, smaller frame sets keyboardHeight to the amount it shrank. Measuring
 * stops once keyboardHeight exceeds twice the owner's status bar height. Positive values are
 * copied into the saved fields on every call.
 */
package app.analytics;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardHeightTracker owner;

    public KeyboardLayoutListener(KeyboardHeightTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        // Example: with a 48 px status bar and a 2000 px baseline, a frame of 1200 gives
        // keyboardHeight 800; since 800 is more than 96, later layouts skip measuring.
        if (KeyboardHeightTracker.visibleHeight == 0 || KeyboardHeightTracker.keyboardHeight <= owner.statusBarHeight * 2) {
            Rect r = new Rect();
            Activity activity = owner.activity;
            // If the activity, window or decor view is missing, r keeps zero size and its height
            // reads as 0.
            if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            }
            int currentHeight = r.height();
            if (KeyboardHeightTracker.visibleHeight == 0) {
                KeyboardHeightTracker.visibleHeight = currentHeight;
            } else if (KeyboardHeightTracker.visibleHeight != currentHeight) {
                // A frame larger than the baseline, as when the keyboard closes, leaves the stored
                // height unchanged.
                if (KeyboardHeightTracker.visibleHeight > currentHeight) {
                    // keyboard opened
                    KeyboardHeightTracker.keyboardHeight = KeyboardHeightTracker.visibleHeight - currentHeight;
                }
            }
        }

        if (KeyboardHeightTracker.keyboardHeight > 0) {
            KeyboardHeightTracker.savedKeyboardHeight = KeyboardHeightTracker.keyboardHeight;
        }
        if (KeyboardHeightTracker.visibleHeight > 0) {
            KeyboardHeightTracker.savedVisibleHeight = KeyboardHeightTracker.visibleHeight;
        }
    }
}
