/*
 * Throttled click handler for an ExerciseFragment that hides overlayView3, advances to the next
 * item, and then asks the shared MusicPlayer to resume through resumeIfAllowed.
 */
package app.ui8;

import android.view.View;

import app.core.ThrottledViewClick;
import com.google.music.player.MusicPlayer;

public final class ResumePlayerClickListener extends ThrottledViewClick {
    public final ExerciseFragment owner;

    public ResumePlayerClickListener(ExerciseFragment exerciseFragment) {
        this.owner = exerciseFragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        ExerciseFragment exerciseFragment = this.owner;
        View view2 = exerciseFragment.overlayView3;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        exerciseFragment.showNextItem();
        MusicPlayer.Companion.getInstance().resumeIfAllowed();
    }
}
