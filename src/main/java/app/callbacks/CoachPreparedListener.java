/*
 * Runs once the coach video is prepared. It attaches the info listener that hides the cover,
 * starts playback, and turns on looping for the prepared player.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;

public final class CoachPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    
    public final CoachChooseActivity activity;
    
    public CoachPreparedListener(CoachChooseActivity a) {
        this.activity = a;
    }
    @Override
    public final void onPrepared(android.media.MediaPlayer mediaPlayer) {
        if(activity.binding != null){
            // Attaching the info listener before start() puts it in place before the first frame
            // can render.
            activity.binding.videoView.setOnInfoListener(new CoachPlayerInfoListener(activity));
        }

        if (activity.binding != null) {
            activity.binding.videoView.start();
        }

        mediaPlayer.setLooping(true);
    }
}
