/*
 * Throttled click handler that resets an ExerciseFragment's state, hides overlayView3, calls the
 * fragment's onResume directly and then resumes the MusicPlayer through resumeIfAllowed. The reset
 * runs before onResume.
 */
package app.ui8;

import android.view.View;

import app.core.ThrottledViewClick;
import com.google.music.player.MusicPlayer;

public final class StopPlayerClickListener extends ThrottledViewClick {
    public final ExerciseFragment owner;

    public StopPlayerClickListener(ExerciseFragment exerciseFragment) {
        this.owner = exerciseFragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        ExerciseFragment exerciseFragment = this.owner;
        exerciseFragment.resetState();
        View view2 = exerciseFragment.overlayView3;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        exerciseFragment.onResume();
        MusicPlayer.Companion.getInstance().resumeIfAllowed();
    }
}
