package app.ui9

import android.widget.CompoundButton
import app.log2.TimestampTracker
import app.strings.NetUtils
import app.voice.GuidePrefs
import com.google.android.ui.BaseSetting3DActivity

/** Switches the spoken count of the repetitions on or off from the settings screen. */
class CountingVoiceSwitchListener(val activity: BaseSetting3DActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        GuidePrefs.putBoolean(GuidePrefs.getPrefs(), "counting_voice", isChecked)
        TimestampTracker.touch(NetUtils.decodeString("", ""))
    }
}
