/*
 * Saves the voice guide volume only when the user lets go of the bar: the progress becomes
 * SpeechHelper's volume and is written to the guide prefs, so dragging alone changes nothing.
 */
package app.ui9

import android.widget.SeekBar
import app.log2.TimestampTracker
import app.speech.SpeechHelper
import app.strings.NetUtils
import app.voice.GuidePrefs
import com.google.android.ui.BaseSetting3DActivity

/** Keeps the voice guide's volume that the user sets on the settings screen. */
class VoiceSeekBarListener(val activity: BaseSetting3DActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A missing bar counts as 0; the progress is divided by 100, so 40 gives 0.4.
        val progress = seekBar?.progress ?: 0
        SpeechHelper.ttsVolume = progress / 100.0f
        GuidePrefs.putFloat(GuidePrefs.getPrefs(), "tts_voice_volume", SpeechHelper.ttsVolume)
        TimestampTracker.touch(NetUtils.decodeString("", ""))
    }
}
