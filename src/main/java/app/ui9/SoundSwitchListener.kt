package app.ui9

import android.widget.CompoundButton
import app.log2.TimestampTracker
import app.sound.VibrationHelper
import app.strings.NetUtils
import app.voice.GuidePrefs
import com.google.android.ui.BaseSetting3DActivity

/** Switches the sound effects on or off from the settings screen and greys their volume bar when off. */
class SoundSwitchListener(val activity: BaseSetting3DActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        VibrationHelper.soundMuted = !isChecked
        GuidePrefs.putBoolean(GuidePrefs.getPrefs(), "sound_mute", !isChecked)
        TimestampTracker.touch(NetUtils.decodeString("", ""))
        if (isChecked) {
            activity.enableSoundControls()
        } else {
            activity.disableSoundControls()
        }
    }
}
