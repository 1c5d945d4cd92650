/*
 * Attaches a keyboard-change callback to a view and detaches it again. On API 30 and above the
 * callback goes through a WindowInsetsListener set with ViewCompat; below that, a
 * KeyboardVisibilityListener joins the view's global layout listeners and is stored as a view tag
 * so detach can find it. keyboardState is shared with KeyboardVisibilityListener, and detach
 * resets it.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import app.strings.NetUtils;

public final class KeyboardObserver {
    /**
     * Computed once at class load; attach and detach must use this same key to store and find the
     * listener.
     */
    public static final int listenerTagKey = NetUtils.decodeString("", "").hashCode();
    /**
     * -1 means no measure yet; KeyboardVisibilityListener sets it to 1 after its first negative
     * gap, then stops subtracting the status bar height.
     */
    public static int keyboardState = -1;

    public static void attach(View view, KeyboardChangeCallback keyboardChangeCallback) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsListener insetsListener = new WindowInsetsListener(keyboardChangeCallback);
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
            return;
        }
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(view, keyboardChangeCallback);
        view.setTag(listenerTagKey, keyboardVisibilityListener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardVisibilityListener);
    }

    public static void detach(View view) {
        keyboardState = -1;
        if (view == null) {
            return;
        }
        int tagKey = listenerTagKey;
        Object tag = view.getTag(tagKey);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = tag instanceof ViewTreeObserver.OnGlobalLayoutListener ? (ViewTreeObserver.OnGlobalLayoutListener) tag : null;
        // Calling a ViewTreeObserver after it is no longer alive throws IllegalStateException, so
        // removal is skipped in that case.
        if (onGlobalLayoutListener != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        view.setTag(tagKey, null);
        // Cleared on every call, whichever path attach took.
        ViewCompat.setOnApplyWindowInsetsListener(view, null);
    }

    public interface KeyboardChangeCallback {
        void onKeyboardChanged(int keyboardHeight, int statusBarHeight, boolean visible);
    }
}
