/*
 * Opens the system text-to-speech settings from the TTS guide's language step, whatever kind it
 * was built with.
 */
package ads.view

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.tts.fragment.TtsNotFoundStep2Fragment

class ClickListenerNext(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The next button of the TTS language step: opens the system TTS settings
        val fragment = target as TtsNotFoundStep2Fragment
        try {
            // A device with no screen for this action makes startActivity throw
            // ActivityNotFoundException. It is caught and printed, and the click event below is
            // still logged.
            val intent = Intent("com.android.settings.TTS_SETTINGS")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        Analytics.logEvent("TTSNotFoundStep2Fragment", "click next", false)
    }
}
