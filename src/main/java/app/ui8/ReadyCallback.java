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
        int i2 = actionPlayFragment.currentIndex;
        int i3 = actionPlayFragment.lastIndex;
        if (i2 == i3) {
            actionPlayFragment.stopTimer();
            actionPlayFragment.host.bindActivity(actionPlayFragment.getActivity());
            actionPlayFragment.contentView.hide();
            View view = actionPlayFragment.animationView;
            if (view != null) {
                view.setVisibility(8);
            }
            ImageView imageView = actionPlayFragment.animationHint;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            actionPlayFragment.contentView.setVisibility(0);
        }
    }
}
