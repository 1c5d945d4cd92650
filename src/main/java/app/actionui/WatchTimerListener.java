/*
 * Handles YoutubePlayer callbacks for an InfoFragment: once the player is ready it shows the video
 * panel, and on error it returns the page to its animation.
 */
package app.actionui;

import app.storage.YoutubePlayer;

import android.view.View;

public final class WatchTimerListener implements YoutubePlayer.Listener {
    public final InfoFragment fragment;

    public WatchTimerListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        final InfoFragment fragment = this.fragment;
        // A callback arriving after the fragment was detached is ignored.
        if (!fragment.isAdded()) return;
        fragment.showWatchingState();
    }

    @Override
    public final void onError() {
        final InfoFragment fragment = this.fragment;
        fragment.showStartState();

        fragment.watchStatus = InfoFragment.status_none;
        YoutubePlayer youtubePlayer = fragment.watchTimer;
        if (youtubePlayer != null) {
            // On error the video is handed to openInYoutube, then the player is released and the
            // field cleared, so a later toggle builds a new player.
            youtubePlayer.openInYoutube();
            fragment.watchTimer.release();
            fragment.watchTimer = null;
        }
        // The layout container is hidden only while the fragment is still added.
        if (fragment.isAdded() && fragment.layoutContainer != null) {
            fragment.layoutContainer.setVisibility(View.GONE);
        }
    }
}
