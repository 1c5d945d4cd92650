/*
 * Handles a tap on the previous button: hides the exercise page's overlay when it exists, moves
 * the fragment back one exercise, then lets the music resume; repeated taps are throttled by the
 * ThrottledViewClick base.
 */
package app.ui8;

import android.view.View;

import com.google.music.player.MusicPlayer;

import app.core.ThrottledViewClick;

/** The pause panel's previous button of the exercise page: back to the previous exercise. */
public final class SelectAdapter extends ThrottledViewClick {
    public final ExerciseFragment owner;

    public SelectAdapter(ExerciseFragment exerciseFragment) {
        this.owner = exerciseFragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        ExerciseFragment exerciseFragment = this.owner;
        View overlay = exerciseFragment.overlayView3;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        exerciseFragment.previousAction();
        MusicPlayer.Companion.getInstance().resumeIfAllowed();
    }
}
