package app.ui9

import android.widget.CompoundButton
import app.log2.TimestampTracker
import app.strings.NetUtils
import app.voice.GuidePrefs
import com.google.android.ui.BaseSetting3DActivity

/** Switches the voice guide on or off from the settings screen and greys its volume bar when off. */
class VoiceMuteListener(val activity: BaseSetting3DActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        GuidePrefs.putBoolean(GuidePrefs.getPrefs(), "voice_mute", !isChecked)
        TimestampTracker.touch(NetUtils.decodeString("", ""))
        if (isChecked) {
            activity.enableVoiceControls()
        } else {
            activity.disableVoiceControls()
        }
    }
}
