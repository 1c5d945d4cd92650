/*
 * Seek bar listener for the sound-effect volume on SoundOptionActivity. Starting a drag calls
 * Analytics.startTracking. Releasing the thumb divides the progress by 100 into
 * VibrationHelper.volume, saves it under sound_effect_volume, touches a timestamp, and calls
 * VibrationHelper.refresh.
 */
package app.callbacks;

import android.widget.SeekBar;

import app.log2.TimestampTracker;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import app.sound.Analytics;
import app.voice.GuidePrefs;
import app.sound.VibrationHelper;

public final class SoundEffectSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final SoundOptionActivity activity;

    public SoundEffectSeekListener(SoundOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Analytics.startTracking(this.activity);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress;
        // A null seek bar counts as progress 0, giving volume 0.0.
        if (seekBar != null) {
            progress = seekBar.getProgress();
        } else {
            progress = 0;
        }
        // Progress 75 gives 0.75. The static field is set first, so the saved value and the later
        // refresh both use it.
        VibrationHelper.volume = (float)progress / 100.0f;
        GuidePrefs guidePrefs = GuidePrefs.instance;
        guidePrefs.putFloat(guidePrefs.getPrefs(), "sound_effect_volume", VibrationHelper.volume);
        TimestampTracker.INSTANCE.touch(NetUtils.decodeString("", ""));
        VibrationHelper.refresh(0);
    }
}
