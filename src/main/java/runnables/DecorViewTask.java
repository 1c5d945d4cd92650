package runnables;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import app.exercise.ui.RestTimerFragment;

/**
 * Posted on the window's decor view (API 28 and later): moves the rest page's top guideline below
 * the display cutout.
 */
public final class DecorViewTask implements Runnable {
    public final int kind;
    public final View decorView;
    public final RestTimerFragment fragment;

    public DecorViewTask(int kind, View decorView, RestTimerFragment fragment) {
        this.kind = kind;
        this.decorView = decorView;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        if (cutout != null && fragment.getGuideline() != null) {
            fragment.getGuideline().setGuidelineBegin(cutout.getSafeInsetTop());
        }
    }
}
