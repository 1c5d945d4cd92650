/*
 * Runs once the coach video is prepared: it attaches a CoachVideoInfoListener to the dialog's
 * video view, starts playback only when the dialog is muted, and sets the player to loop.
 */
package app.dialog;

import android.media.MediaPlayer;

import com.android.google.liveaction.TextureVideoView;

import face.yoga.exercise.massage.skincare.dialog.CoachDialog;

public final class CoachPreparedListener implements MediaPlayer.OnPreparedListener {
    public final CoachDialog dialog;

    public CoachPreparedListener(CoachDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        CoachDialog d = dialog;
        TextureVideoView holder = d.videoView;
        if (holder != null) {
            // A new info listener is attached on every prepare and replaces the previous one.
            holder.setOnInfoListener(new CoachVideoInfoListener(d));
        }
        if (d.muted) {
            holder = d.videoView;
            if (holder != null) {
                holder.start();
            }
        }
        mediaPlayer.setLooping(true);
    }
}
