/*
 * Measures the on-screen keyboard height for a FragmentActivity. attach records the activity and
 * the status bar height, then registers a KeyboardLayoutListener on the decor view's tree
 * observer, and that listener writes its results into the static fields. detach unregisters the
 * listener and resets the live heights. Because the heights are static, every tracker shares them,
 * and the saved copies survive detach.
 */
package app.analytics;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import app.core.DisplayUtils;

public final class KeyboardHeightTracker {

    /**
     * Live heights in pixels, reset to 0 by detach; a visibleHeight of 0 means no baseline has
     * been measured yet.
     */
    public static int keyboardHeight = 0;
    public static int visibleHeight = 0;
    /**
     * Last positive values, kept across detach.
     */
    public static int savedKeyboardHeight = 0;
    public static int savedVisibleHeight = 0;

    /**
     * The listener keeps remeasuring while keyboardHeight is no more than twice this value.
     */
    public int statusBarHeight;
    public FragmentActivity activity;
    public boolean attached;
    public final KeyboardLayoutListener layoutListener = new KeyboardLayoutListener(this);

    public final void attach(FragmentActivity activity, boolean attached) {
        this.activity = activity;
        this.attached = attached;
        statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        // When DisplayUtils reports 0, a dimension resource is read instead; any failure leaves
        // the height at 0.
        if (statusBarHeight == 0 && activity != null) {
            try {
                // fallback dimension resource
                int resourceId = 2131165887;
                statusBarHeight = (int) activity.getResources().getDimension(resourceId);
            } catch (Exception e) {
                // ignore
            }
        }
        Window window = (activity != null) ? activity.getWindow() : null;
        View decorView = (window != null) ? window.getDecorView() : null;
        ViewTreeObserver obs = (decorView != null) ? decorView.getViewTreeObserver() : null;
        // Without a window or decor view the listener is never registered, but the activity and
        // flag are still stored.
        if (obs != null) obs.addOnGlobalLayoutListener(layoutListener);
    }

    public final void detach() {
        Activity a = this.activity;
        if (a != null && a.getWindow() != null && a.getWindow().getDecorView() != null) {
            ViewTreeObserver obs = a.getWindow().getDecorView().getViewTreeObserver();
            if (obs != null) {
                obs.removeOnGlobalLayoutListener(layoutListener);
            }
        }
        keyboardHeight = 0;
        visibleHeight = 0;
        this.activity = null;
        this.attached = false;
    }
}
