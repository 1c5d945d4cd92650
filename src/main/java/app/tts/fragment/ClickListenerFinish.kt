package app.tts.fragment

import analytics.Analytics
import android.view.View

/** The next button of the last waiting step of the TTS guide: closes the guide. */
class ClickListenerFinish(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = target as TtsNotFoundStep2WaitingFragment
        fragment.getTtsActivity()?.onBackPressed()
        Analytics.logEvent("TTSNotFoundStep2WaitingFragment", "click finish", false)
    }
}
