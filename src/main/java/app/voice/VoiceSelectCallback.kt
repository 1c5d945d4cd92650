package app.voice

import android.content.Context
import android.content.DialogInterface
import app.speech.SpeechHelper
import org.json.JSONArray

/** Saves the voice locale picked in the list, starts the speaker with it and tells [listener]. */
class VoiceSelectCallback(
    private val helper: SpeechHelper,
    private val locales: JSONArray,
    private val context: Context,
    private val listener: DialogInterface.OnClickListener?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val parts = locales.optString(which).split("-")
        GuidePrefs.setLanguageCode(parts[0])
        GuidePrefs.setCountryCode(if (parts.size > 1) parts[1] else "")
        dialog.dismiss()
        helper.activity?.let { helper.init(it) }
        listener?.onClick(dialog, which)
    }
}
