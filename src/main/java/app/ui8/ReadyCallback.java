/*
 * Runs when a challenge completes while the play fragment is in its active status. It stops the
 * timer, finishes the action and pauses playback. It then hides the animation view and hint and
 * shows the play view.
 */
package app.ui8;

import android.view.View;
import android.widget.ImageView;

import app.ui.fragment.ActionContract;

public final class ReadyCallback implements ActionContract.ChallengeCompletionCallback {
    public final ActionPlayFragment fragment;

    public ReadyCallback(ActionPlayFragment actionPlayFragment) {
        this.fragment = actionPlayFragment;
    }

    @Override // app.ui.fragment.ActionContract.ChallengeCompletionCallback
    public final void onChallengeCompleted() {
        ActionPlayFragment actionPlayFragment = this.fragment;
        int i2 = actionPlayFragment.actionStatus;
        int i3 = actionPlayFragment.statusActive;
        // Completion in any other status is ignored, so a callback arriving after the fragment
        // leaves active status does nothing.
        if (i2 == i3) {
            actionPlayFragment.stopTimer();
            actionPlayFragment.actionTimer.finishAction(actionPlayFragment.getActivity());
            actionPlayFragment.playView.pause();
            View view = actionPlayFragment.animationView;
            if (view != null) {
                view.setVisibility(8);
            }
            ImageView imageView = actionPlayFragment.animationHint;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            // Visibility 0 is View.VISIBLE, while the 8 used above is View.GONE.
            actionPlayFragment.playView.setVisibility(0);
        }
    }
}
