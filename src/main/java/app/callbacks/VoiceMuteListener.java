/*
 * Voice guidance switch handler for SoundOptionActivity. It stores the opposite of the switch
 * state as the voice_mute preference and touches a timestamp. When checked it shows the effect row
 * with its bar set from the speech volume; when unchecked it hides that row.
 */
package app.callbacks;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity;
import app.log2.TimestampTracker;
import app.strings.NetUtils;
import app.voice.GuidePrefs;
import app.speech.SpeechHelper;

public final class VoiceMuteListener implements CompoundButton.OnCheckedChangeListener {
    public final SoundOptionActivity activity;

    public VoiceMuteListener(SoundOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = SoundOptionActivity.DEFAULT_MODE;
        GuidePrefs prefs = GuidePrefs.INSTANCE;
        // The switch means voice on, so checked stores voice_mute as false and unchecked stores it
        // as true.
        prefs.putBoolean(prefs.getPrefs(), "voice_mute", !isChecked);

        TimestampTracker.INSTANCE.touch(NetUtils.decodeString("", ""));
        SoundOptionActivity activity = this.activity;
        if (isChecked) {
            ProgressBar effectSeekBar = activity.effectSeekBar;
            if (effectSeekBar != null) {
                // The speech volume is multiplied by 100 and truncated for the bar, so 0.75
                // becomes 75.
                effectSeekBar.setProgress((int) (SpeechHelper.getVolume() * 100));
            }
            View effectRow = activity.effectRow;
            if (effectRow != null) {
                effectRow.setVisibility(0);
            }
        } else {
            View effectRow = activity.effectRow;
            if (effectRow != null) {
                effectRow.setVisibility(8);
            }
        }
    }
}
