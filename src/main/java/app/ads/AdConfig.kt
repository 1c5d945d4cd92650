package app.ads

import android.content.Context
import app.sound.Analytics

/** Whether the voice coach's text-to-speech engine is set up and can speak. */
class AdConfig private constructor() {

    fun isEnabled(context: Context): Boolean = !Analytics.isTtsUnavailable()

    companion object {
        private val instance = AdConfig()

        @JvmStatic
        fun getInstance(): AdConfig = instance
    }
}
