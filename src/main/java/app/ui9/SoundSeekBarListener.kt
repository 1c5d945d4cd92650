/*
 * Saves the sound effect volume only when the user lets go of the bar: the progress becomes
 * VibrationHelper's volume and is written to the guide prefs, so dragging alone changes nothing.
 */
package app.ui9

import android.widget.SeekBar
import app.log2.TimestampTracker
import app.sound.VibrationHelper
import app.strings.NetUtils
import app.voice.GuidePrefs
import com.google.android.ui.BaseSetting3DActivity

/** Keeps the sound effects' volume that the user sets on the settings screen. */
class SoundSeekBarListener(val activity: BaseSetting3DActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A missing bar counts as 0; the progress is divided by 100, so 75 gives 0.75.
        val progress = seekBar?.progress ?: 0
        VibrationHelper.soundVolume = progress / 100.0f
        GuidePrefs.putFloat(GuidePrefs.getPrefs(), "sound_effect_volume", VibrationHelper.soundVolume)
        TimestampTracker.touch(NetUtils.decodeString("", ""))
    }
}
