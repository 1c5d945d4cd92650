/*
 * Music on/off switch handler for SoundOptionActivity. Turning music on resumes the selected track
 * with the cover rotating, when the play mode is 2 and a track is selected, and shows the music
 * volume and options rows. Turning it off stops playback and the rotation and hides those rows.
 * Either way the new state is saved to MusicConfig, and a timestamp is touched in
 * TimestampTracker.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;

import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import app.music2.MusicConfig;
import app.log2.TimestampTracker;
import app.strings.NetUtils;

public final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SoundOptionActivity activity;

    public SoundSwitchListener(SoundOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = SoundOptionActivity.DEFAULT_MODE;
        com.google.music.player.MusicPlayer.Companion companion = com.google.music.player.MusicPlayer.Companion;
        SoundOptionActivity activity = this.activity;
        
        if (isChecked) {
            // Playback only restarts in play mode 2. In any other mode, switching on only changes
            // which rows show and the saved setting.
            if (((Number) activity.playMode.getValue()).intValue() == 2) {
                MusicConfig config = MusicConfig.INSTANCE;
                // An empty selection stops the cover rotation instead of playing, so the cover
                // does not spin while no track is chosen.
                if (config.getSelectedMusic().length() > 0) {
                    activity.startCoverRotation();
                    com.google.music.player.MusicPlayer musicPlayer = companion.getInstance();
                    musicPlayer.play(activity, config.getSelectedMusic());
                } else {
                    activity.stopCoverRotation();
                }
            }
            View musicVolumeRow = activity.musicVolumeRow;
            if (musicVolumeRow != null) {
                // 0 is View.VISIBLE. Rows the activity has not bound are skipped.
                musicVolumeRow.setVisibility(0);
            }
            View musicOptionsRow = activity.musicOptionsRow;
            if (musicOptionsRow != null) {
                musicOptionsRow.setVisibility(0);
            }
        } else {
            com.google.music.player.MusicPlayer musicPlayer = companion.getInstance();
            musicPlayer.stopPlayback();
            activity.stopCoverRotation();
            
            View musicVolumeRow = activity.musicVolumeRow;
            if (musicVolumeRow != null) {
                // 8 is View.GONE, so the hidden rows also give up their space in the layout.
                musicVolumeRow.setVisibility(8);
            }
            View musicOptionsRow = activity.musicOptionsRow;
            if (musicOptionsRow != null) {
                musicOptionsRow.setVisibility(8);
            }
        }

        MusicConfig musicConfig = MusicConfig.INSTANCE;
        musicConfig.getClass();

        Boolean enabled = isChecked;
        // The setting is saved after the UI changes, on both branches.
        musicConfig.setEnableMusic(enabled);

        TimestampTracker.INSTANCE.touch(NetUtils.decodeString("", ""));
    }
}
