/*
 * Implements MediaPlayer.OnCompletionListener, which the player calls when playback of a
 * non-looping source reaches its end.
 */
package app.dialog;

import android.media.MediaPlayer;

import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mp) {
        int state = CoachDialog.DEFAULT_STATE;
    }
}
