/*
 * Watches the first child of a ViewGroup for soft-keyboard changes. Each global layout measures
 * the window's visible frame height; only when that height differs from the last one is the
 * covered part of the root view compared with a threshold and the listener told. The listener may
 * be set or replaced at any time, and layouts with no listener still update lastHeight.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class SoftKeyboardWatcher {
    public final View contentView;
    /**
     * May be null; changes seen while it is null are not reported later.
     */
    public KeyboardVisibilityCallback listener;
    /**
     * Starts at 0, so the first layout always runs the check.
     */
    public int lastHeight;

    public interface KeyboardVisibilityCallback {
        // Receives false while the keyboard takes up the screen, true otherwise
        void onKeyboardVisible(boolean hidden);
    }

    public SoftKeyboardWatcher(ViewGroup viewGroup) {
        // The ViewGroup must have a child at index 0, or the next line throws
        // NullPointerException.
        View childAt = viewGroup.getChildAt(0);
        this.contentView = childAt;
        childAt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                Rect rect = new Rect();
                SoftKeyboardWatcher.this.contentView.getWindowVisibleDisplayFrame(rect);
                // Visible height is bottom minus top, so a window top offset counts as covered.
                int i = rect.bottom - rect.top;
                if (i != SoftKeyboardWatcher.this.lastHeight) {
                    int height = SoftKeyboardWatcher.this.contentView.getRootView().getHeight();
                    // Example: root height 2000 and visible height 1200 give 800 covered; that
                    // exceeds 250 on a tall screen and 500 otherwise, so false is sent. Visible
                    // height 1900 gives 100 covered, so true is sent.
                    int covered = height - i;
                    // Tall screens use a 1/8 threshold, others 1/4
                    if (DisplayUtils.isTallScreen(SoftKeyboardWatcher.this.contentView.getContext())) {
                        if (covered > height / 8) {
                            KeyboardVisibilityCallback keyboardVisibilityCallback = SoftKeyboardWatcher.this.listener;
                            if (keyboardVisibilityCallback != null) {
                                keyboardVisibilityCallback.onKeyboardVisible(false);
                            }
                        } else {
                            KeyboardVisibilityCallback keyboardVisibilityCallback2 = SoftKeyboardWatcher.this.listener;
                            if (keyboardVisibilityCallback2 != null) {
                                keyboardVisibilityCallback2.onKeyboardVisible(true);
                            }
                        }
                    } else if (covered > height / 4) {
                        KeyboardVisibilityCallback keyboardVisibilityCallback3 = SoftKeyboardWatcher.this.listener;
                        if (keyboardVisibilityCallback3 != null) {
                            keyboardVisibilityCallback3.onKeyboardVisible(false);
                        }
                    } else {
                        KeyboardVisibilityCallback keyboardVisibilityCallback4 = SoftKeyboardWatcher.this.listener;
                        if (keyboardVisibilityCallback4 != null) {
                            keyboardVisibilityCallback4.onKeyboardVisible(true);
                        }
                    }
                    // Stored after reporting so the same height is not reported twice.
                    SoftKeyboardWatcher.this.lastHeight = i;
                }
            }
        });
    }
}
