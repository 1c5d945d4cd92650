/*
 * Waiting variant of the second TTS-not-found step. It shows progress 2/2 and builds a
 * language-and-country label from the configuration locale. It passes that label, together with
 * the blue underline markup, into the step link string, and renders the result as HTML. It then
 * sets click handlers on the country and next views and logs a show event.
 */
package app.tts.fragment

import analytics.Analytics
import android.text.Html
import android.widget.TextView
import ads.view.ClickListenerLink
import face.yoga.exercise.massage.skincare.R
import app.events.HtmlFormatter

class TtsNotFoundStep2WaitingFragment : TtsActivityFragment() {
    var progressView: TextView? = null
    var countryView: TextView? = null
    var nextView: TextView? = null

    override fun getLayoutId() = R.layout.frag_tts_not_found_step_2_waiting

    override fun initViews() {

        progressView = getRootView().findViewById(R.id.tv_progress)
        countryView = getRootView().findViewById(R.id.tv_country)
        nextView = getRootView().findViewById(R.id.tv_next)
        progressView?.text = getString(R.string.tts_not_found_progress, "2/2")

        // Guarded by isAdded because resources requires an attached fragment. When not added, the
        // country view keeps its layout text, but the listeners below are still attached.
        if (isAdded) {
            resources.configuration.locale?.let { locale ->
                val localeLanguage =
                    locale.displayCountry.let { displayCountry ->
                        if (displayCountry.isNotEmpty()) {
                            "${locale.displayLanguage}(${locale.displayCountry})"
                        } else {
                            locale.displayLanguage
                        }
                    }
                // The label and the opening and closing font and underline markup go through
                // HtmlFormatter.join. The result fills the format slot of the link string, which
                // is then parsed with Html.fromHtml.
                val countryRawString = getString(
                    R.string.tts_not_found_step_2_link,
                    HtmlFormatter.join(
                        "<font color='#004AFF'><u>",
                        localeLanguage,
                        "</u></font>"
                    )
                )
                countryView?.let { countryView ->
                    countryView.text = Html.fromHtml(countryRawString)
                }
            }
        }
        countryView?.setOnClickListener(ClickListenerLink(this, 1))

        nextView?.setOnClickListener(ClickListenerFinish(this, 0))
        Analytics.logEvent("TTSNotFoundStep2WaitingFragment", "show", false)
    }
}
