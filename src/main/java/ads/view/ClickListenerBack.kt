package ads.view

import analytics.Analytics
import android.view.View
import app.tts.fragment.TtsNotFoundStep1Fragment

class ClickListenerBack(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The link of the TTS download step: leaves the guide
        val fragment = target as TtsNotFoundStep1Fragment
        fragment.getTtsActivity()?.onBackPressed()
        Analytics.logEvent("TTSNotFoundStep1WaitingFragment", "click link", false)
    }
}
