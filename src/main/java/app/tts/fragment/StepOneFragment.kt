package app.tts.fragment

import analytics.Analytics
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R

/** Step 1 of the TTS guide: the engine is missing; the activity's button opens the store. */
class StepOneFragment : TtsActivityFragment() {
    var progressView: TextView? = null

    override fun getLayoutId() = R.layout.frag_tts_not_found_step_1

    override fun initViews() {
        progressView = getRootView().findViewById(R.id.tv_progress)
        progressView?.text = getString(R.string.tts_not_found_progress, "1/2")
        Analytics.logEvent("TTSNotFoundStep1Fragment", "show", false)
    }
}
