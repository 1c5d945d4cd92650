/*
 * On a throttled click, saves the play fragment's scroll position and advances to the next action.
 * It then hides the overlay, re-runs the fragment's onResume and lets the music player resume if
 * allowed.
 */
package app.ui8;

import android.view.View;

import app.core.ThrottledViewClick;
import com.google.music.player.MusicPlayer;

public final class NavigateClickListener extends ThrottledViewClick {
    public final ActionPlayFragment fragment;

    public NavigateClickListener(ActionPlayFragment actionPlayFragment) {
        this.fragment = actionPlayFragment;
    }

    @Override // app.core.ThrottledViewClick
    public final void onThrottledClick(View view) {
        ActionPlayFragment actionPlayFragment = this.fragment;
        // The position is saved before nextAction changes the current action.
        actionPlayFragment.saveScrollPosition();
        actionPlayFragment.nextAction();
        View view2 = actionPlayFragment.getOverlayView();
        if (view2 != null) {
            view2.setVisibility(8);
        }
        actionPlayFragment.onResume();
        MusicPlayer.Companion.getInstance().resumeIfAllowed();
    }
}
