/*
 * Sets a top margin equal to the status bar height on the chosen welcome page. It stops when the
 * activity is closing, when kind is not 2, or when the page is null.
 */
package runners;

import android.view.View;

import face.yoga.exercise.massage.skincare.activity.Welcome2Activity;

/** Runs once a welcome page is laid out: puts the page below the status bar. kind 2: the first page. */
public final class PostedTask implements Runnable {
    public final Welcome2Activity activity;
    public final int kind;

    public PostedTask(Welcome2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isClosing()) {
            return;
        }
        View page;
        switch (kind) {
            case 2:
                page = activity.pageOne;
                break;
            default:
                return;
        }
        if (page == null) {
            return;
        }
        // Looks up the platform's status bar dimension by name; an id of 0 means not found, which
        // gives a margin of 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        activity.applyTopMargin(page, statusBarHeight);
    }
}
