/*
 * Serves two screens by kind. Kind 1 opens the system language settings from the TTS guide; any
 * other kind hands the click to the action player.
 */
package ads.view

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.tts.fragment.TtsNotFoundStep2WaitingFragment
import app.ui8.ActionPlayFragment

class ClickListenerLink(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // The language link of the TTS guide: opens the system language settings
                val fragment = target as TtsNotFoundStep2WaitingFragment
                try {
                    // NEW_TASK starts the settings as its own task. A device without this screen
                    // throws ActivityNotFoundException, which is only printed, so the click then
                    // does nothing.
                    fragment.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                // This runs whether or not the settings opened.
                Analytics.logEvent("TTSNotFoundStep2WaitingFragment", "click link", false)
            }
            else -> {
                // The close button of the action player
                (target as ActionPlayFragment).onActionClicked()
            }
        }
    }
}
