/*
 * Handles a tap on the play fragment's dislike control. When the fragment is added, it pulses the
 * dislike button, then toggles the dislike state and stores it for the current exercise and item
 * id. If dislike was selected, it is cleared and state 2 is saved. Otherwise like is cleared,
 * dislike is selected, state 0 is saved and an action is tracked.
 */
package app.ui8;

import android.view.View;
import android.widget.ImageView;

import app.strings.NetUtils;
import app.ui.fragment.ViewResetListener;
import app.util6.AppConfig;

public final class LikeClickListener implements View.OnClickListener {
    public final ActionPlayFragment fragment;
    public final long itemId;

    public LikeClickListener(ActionPlayFragment actionPlayFragment, long j, int i) {
        this.fragment = actionPlayFragment;
        this.itemId = j;
    }

    @Override
    public final void onClick(View view) {
        int i;
        ActionPlayFragment actionPlayFragment = this.fragment;
        if (actionPlayFragment.isAdded()) {
            ImageView imageView = actionPlayFragment.dislikeButton;
            if (imageView != null) {
                // Grows the button to 1.2 times its size over 120 ms, with a ViewResetListener
                // attached to the animation.
                imageView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ViewResetListener(imageView)).start();
            }
            long j = this.itemId;
            if (actionPlayFragment.dislikeButton != null && actionPlayFragment.dislikeButton.isSelected()) {
                ImageView imageView2 = actionPlayFragment.dislikeButton;
                if (imageView2 != null) {
                    imageView2.setSelected(false);
                }
                i = 2;
            } else {
                ImageView imageView3 = actionPlayFragment.likeButton;
                if (imageView3 != null) {
                    imageView3.setSelected(false);
                }
                ImageView imageView4 = actionPlayFragment.dislikeButton;
                if (imageView4 != null) {
                    imageView4.setSelected(true);
                }
                // Reads the session's current exercise id, so the session must have a current
                // exercise at this point.
                AppConfig.setLikeState(actionPlayFragment.actionSession.getCurrentExercise().id, j, 0);
                actionPlayFragment.trackAction(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                return;
            }
            AppConfig.setLikeState(actionPlayFragment.actionSession.getCurrentExercise().id, j, i);
        }
    }
}
