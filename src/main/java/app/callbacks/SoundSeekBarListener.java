/*
 * Applies the sound screen's volume only when the user releases the seek bar; progress changes and
 * drag starts are ignored. It turns progress into a 0..1 fraction, applies it to the shared music
 * player and saves it in MusicConfig. If music is not playing, it also starts the selected track
 * and schedules a delayed task on the activity's handler.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.os.Handler;

import com.google.music.player.MusicPlayer;

import app.music2.MusicConfig;
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import app.ads.TaskRunnable;
import app.log2.TimestampTracker;
import app.strings.NetUtils;

public final class SoundSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    
    public final SoundOptionActivity activity;
    
    public SoundSeekBarListener(SoundOptionActivity a) {
        this.activity = a;
    }

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        // Progress is divided by 100, so with a 0..100 bar, progress 40 gives a volume of 0.4. A
        // null seek bar gives 0.
        float volume = (seekBar != null ? seekBar.getProgress() : 0) / 100.0f;

        MusicPlayer.Companion companion = MusicPlayer.Companion;
        MediaPlayer mediaPlayer = companion.getInstance().getMediaPlayer();
        // With no MediaPlayer yet, only the stored value changes.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }

        MusicConfig musicConfig = MusicConfig.INSTANCE;
        musicConfig.volumeValue(volume);

        TimestampTracker.instance.recordActivityView(NetUtils.decodeString("",""));

        if (!companion.getInstance().isPlaying()) {
            Handler handler = activity.getHandler();
            if(handler != null){
                // Pending handler callbacks and messages are cleared before playback starts, so
                // the task posted below is the only one left queued.
                handler.removeCallbacksAndMessages(null);
            }

            companion.getInstance().playSelected(activity);
            activity.setWasPlaying(true);

            Handler delayHandler = activity.getHandler();
            if (delayHandler != null) {
                // TaskRunnable with kind 1 runs on the activity's handler 5000 ms after playback
                // starts, and only if the handler exists.
                delayHandler.postDelayed(new TaskRunnable(activity, 1), 5000L);
            }
        }
    }
}
