/*
 * Applies the volume chosen on a seek bar once the user lifts their finger. The bar position
 * becomes a gain, is pushed to the shared player if one exists, stored in MusicConfig and stamped
 * on the activity as a "music_volume" change. Dragging itself has no effect.
 */
package app.music.settings;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.google.music.player.MusicPlayer;
import com.google.music.ui.MusicSettingActivity;

import app.music2.MusicConfig;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicSettingActivity activity;

    public VolumeSeekListener(MusicSettingActivity musicSettingActivity) {
        this.activity = musicSettingActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Dividing by 100 maps progress 50 to 0.5 and 100 to 1.0; a null bar counts as 0.
        float progress = ((float) (seekBar != null ? seekBar.getProgress() : 0)) / ((float) 100);
        MediaPlayer mediaPlayer = MusicPlayer.Companion.getInstance().getMediaPlayer();
        // With no player, only the config and the update time change.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(progress, progress);
        }
        MusicConfig musicConfig = MusicConfig.INSTANCE;
        musicConfig.volumeValue(progress);
        this.activity.recordUpdateTime("music_volume");
    }
}
