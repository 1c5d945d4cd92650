/*
 * First of two steps in the TTS-not-found flow. On view setup it shows progress 1/2 and renders
 * the link text with its bold spans restyled as a blue underlined HTML span. It then wires click
 * handlers on the next and link views and logs a show event.
 */
package app.tts.fragment

import analytics.Analytics
import android.text.Html
import android.widget.TextView
import ads.view.ClickListenerBack
import face.yoga.exercise.massage.skincare.R
import feedback.ClickHandler
import app.text.StringUtils

class TtsNotFoundStep1Fragment : TtsActivityFragment() {
    var progressView: TextView? = null
    var linkView: TextView? = null
    var nextView: TextView? = null
    override fun getLayoutId() = R.layout.frag_tts_not_found_step_1
    override fun initViews() {
        progressView = getRootView().findViewById(R.id.tv_progress)
        linkView = getRootView().findViewById(R.id.tv_link)
        nextView = getRootView().findViewById(R.id.tv_next)
        // The progress string resource takes the step fraction as its format argument, here 1/2.
        progressView?.text = getString(R.string.tts_not_found_progress, "1/2")

        val linkRaw = getString(R.string.tts_not_found_step_1_link)
        // Each opening bold tag from the resource becomes a blue font plus underline opening. The
        // next line replaces the closing tags, so the markup stays balanced before Html.fromHtml
        // parses it.
        val getLinkRaw = StringUtils.replace(linkRaw, "<b>", "<font color='#004AFF'><u>")
        val linkRichRaw = StringUtils.replace(getLinkRaw, "</b>", "</u></font>")
        linkView?.text =
            Html.fromHtml(linkRichRaw)

        nextView?.setOnClickListener(ClickHandler(this, 3))

        linkView?.setOnClickListener(ClickListenerBack(this, 2))
        Analytics.logEvent("TTSNotFoundStep1WaitingFragment", "show", false)
    }
}
