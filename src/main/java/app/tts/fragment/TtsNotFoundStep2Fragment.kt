/*
 * Second TTS-not-found step. It shows progress 2/2 and fills the locale view with a label built
 * from the current configuration locale. It then wires the next button and logs a show event.
 */
package app.tts.fragment

import analytics.Analytics
import android.widget.TextView
import ads.view.ClickListenerNext
import face.yoga.exercise.massage.skincare.R

class TtsNotFoundStep2Fragment : TtsActivityFragment() {
    var progressView: TextView? = null
    var localeView: TextView? = null
    var nextView: TextView? = null

    override fun getLayoutId() = R.layout.frag_tts_not_found_step_2

    override fun initViews() {
        progressView = getRootView().findViewById(R.id.tv_progress)
        localeView = getRootView().findViewById(R.id.tv_locale)
        nextView = getRootView().findViewById(R.id.tv_next_step)
        progressView?.text = getString(R.string.tts_not_found_progress, "2/2")

        // Reading resources needs an attached fragment, so the locale lookup runs only while
        // added; otherwise the locale view keeps its layout text.
        if (isAdded) {
            // The label is the language followed by the country in parentheses, with no space,
            // e.g. English(United States). When the country is empty, only the language is shown,
            // e.g. English.
            resources.configuration.locale?.let { locale ->
                localeView?.let { localeView ->
                    localeView.text = locale.displayCountry.let { displayCountry ->
                        if (displayCountry.isNotEmpty()) {
                            "${locale.displayLanguage}(${locale.displayCountry})"
                        } else {
                            locale.displayLanguage
                        }
                    }
                }
            }
        }
        nextView?.setOnClickListener(ClickListenerNext(this, 1))
        Analytics.logEvent("TTSNotFoundStep2Fragment", "show", false)
    }
}
