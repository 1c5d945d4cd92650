package app.tts.fragment

import analytics.Analytics
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R

/** Step 2 done: the engine speaks the app's language; the next button closes the guide. */
class StepTwoCompleteFragment : TtsActivityFragment() {
    var progressView: TextView? = null
    var nextView: TextView? = null

    override fun getLayoutId() = R.layout.frag_tts_not_found_step_2_waiting

    override fun initViews() {
        progressView = getRootView().findViewById(R.id.tv_progress)
        nextView = getRootView().findViewById(R.id.tv_next)
        progressView?.text = getString(R.string.tts_not_found_progress, "2/2")
        nextView?.setOnClickListener(FinishClickListener(this, 0))
        Analytics.logEvent("TTSNotFoundStep2CompleteFragment", "show", false)
    }
}
