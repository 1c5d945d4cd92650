/*
 * Runnable that calls showExitDialog2 on the ChallengeFragment, then puts its SwipeView back to
 * state 1 with the content at its original x and requests a new layout.
 */
package app.actionui;

import com.google.android.ui.SwipeView;

public final class SwipeResetTask implements Runnable {
    public final ChallengeFragment fragment;

    public SwipeResetTask(ChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final ChallengeFragment fragment = this.fragment;
        fragment.showExitDialog2();
        SwipeView swipeView = fragment.swipeView;
        swipeView.state = 1;
        swipeView.contentLayout.setX(swipeView.originX);
        swipeView.requestLayout();
    }
}
