/*
 * A tap animates the like button and then either clears it and records state 2, or selects it,
 * clears the dislike button, records state 1 and reports the tap through trackAction. Each state
 * goes to AppConfig.setLikeState, keyed by the current exercise's id and itemId.
 */
package app.ui8;

import android.view.View;
import android.widget.ImageView;

import app.strings.NetUtils;
import app.ui.fragment.ViewResetListener;
import app.util6.AppConfig;

/**
 * The second feedback icon of the action play page: a second tap takes the like back; otherwise
 * the exercise is marked liked (the mirror of LikeClickListener).
 */
public final class DislikeClickListener implements View.OnClickListener {
    public final ActionPlayFragment fragment;
    public final long itemId;

    public DislikeClickListener(ActionPlayFragment actionPlayFragment, long j, int i) {
        this.fragment = actionPlayFragment;
        this.itemId = j;
    }

    @Override
    public final void onClick(View view) {
        ActionPlayFragment actionPlayFragment = this.fragment;
        // Taps while the fragment isn't added do nothing.
        if (actionPlayFragment.isAdded()) {
            ImageView imageView = actionPlayFragment.likeButton;
            if (imageView != null) {
                imageView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).setListener(new ViewResetListener(imageView)).start();
            }
            long j = this.itemId;
            // The like button's selected state decides the branch. With no like button, every tap
            // records a like.
            if (actionPlayFragment.likeButton != null && actionPlayFragment.likeButton.isSelected()) {
                actionPlayFragment.likeButton.setSelected(false);
                AppConfig.setLikeState(actionPlayFragment.actionSession.getCurrentExercise().id, j, 2);
                // Returning here means a withdrawn like is not tracked and leaves the dislike
                // button as it is.
                return;
            }
            if (actionPlayFragment.dislikeButton != null) {
                actionPlayFragment.dislikeButton.setSelected(false);
            }
            if (actionPlayFragment.likeButton != null) {
                actionPlayFragment.likeButton.setSelected(true);
            }
            // A like records 1, where the dislike icon's listener records 0. Both listeners record
            // 2 when a choice is taken back.
            AppConfig.setLikeState(actionPlayFragment.actionSession.getCurrentExercise().id, j, 1);
            actionPlayFragment.trackAction(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        }
    }
}
