/*
 * Media player completion callback whose only action is to read the CoachChooseActivity launcher
 * into a local. It does not touch the player.
 */
package app.callbacks;

import android.media.MediaPlayer;

import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;

public final class CoachCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        CoachChooseActivity.Launcher launcher = CoachChooseActivity.Launcher;
    }
}
