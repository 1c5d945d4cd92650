package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardObserver.KeyboardChangeCallback callback;
    public final View view;

    public KeyboardVisibilityListener(View view, KeyboardObserver.KeyboardChangeCallback keyboardChangeCallback) {
        this.view = view;
        this.callback = keyboardChangeCallback;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        int statusBarHeight = DisplayUtils.getStatusBarHeight(view.getContext());
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int rootHeight = view.getRootView().getHeight();
        int height = rootHeight - rect.bottom;
        if (KeyboardObserver.keyboardState != 1) {
            height -= statusBarHeight;
        }
        // Once the gap turns negative on the first measure, stop subtracting the status bar
        if (height < 0 && KeyboardObserver.keyboardState == -1) {
            KeyboardObserver.keyboardState = 1;
        }
        // The keyboard counts as shown when it covers more than 5% of the root view
        this.callback.onKeyboardChanged(height, statusBarHeight, height > rootHeight * 0.05);
    }
}
