/*
 * Seek bar listener for the text-to-speech volume on SoundOptionActivity, with the same flow as
 * the sound-effect listener. Starting a drag calls Analytics.startTracking. On release the
 * progress divided by 100 goes into SpeechHelper.ttsVolume, is saved under tts_voice_volume, a
 * timestamp is touched, and a volume-adjusted toast is shown.
 */
package app.callbacks;

import android.content.Context;
import android.widget.SeekBar;

import app.log2.TimestampTracker;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import app.sound.Analytics;
import app.voice.GuidePrefs;
import app.speech.SpeechHelper;

public final class TtsVolumeSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final SoundOptionActivity activity;

    public TtsVolumeSeekListener(SoundOptionActivity activity) {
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
        // A null seek bar gives progress 0 and a volume of 0.0.
        if (seekBar != null) {
            progress = seekBar.getProgress();
        } else {
            progress = 0;
        }
        // Progress 40 gives 0.4. The static field is updated before the save, so memory and
        // preferences hold the same value.
        SpeechHelper.ttsVolume = (float)progress / 100.0f;
        GuidePrefs guidePrefs = GuidePrefs.instance;
        guidePrefs.putFloat(guidePrefs.getPrefs(), "tts_voice_volume", SpeechHelper.ttsVolume);
        TimestampTracker.INSTANCE.touch(NetUtils.decodeString("", ""));
        Context context = this.activity;
        // The toast text is read from the activity's resources, so the activity is used as the
        // Context here.
        Analytics.showToast(context, context.getString(R.string.volume_adjusted), true);
    }
}
