package ads

import android.text.TextUtils
import app.core.PreferenceKeys
import app.strings.StringCodec

/** The site override that the reward-video requests are made for ("" when none is set). */
object AdIds {

    @JvmStatic
    val placement: String
        get() {
            val saved = PreferenceKeys.repeatPref
            return if (TextUtils.equals(saved, StringCodec.decode("", ""))) "" else saved
        }

    @JvmStatic
    fun sessionId(): String = placement
}
