/*
 * Runs the guide's analysis animation screen. When the view is ready, it finds the result text,
 * the result image and the analysis view, hides the first two, and posts a DelayedAction on the
 * analysis view. GuideAnimResultCoroutine reads analysisText and analysisImage from this fragment
 * to reveal them, so these fields are the state the two share.
 */
package app.guide3

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import app.ui2.DelayedAction
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity

class GuideAnalysisAnimFragment : BaseGuideFragment() {

    /**
     * Main-looper handler; everything queued on it is dropped in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    companion object {
        const val INITIAL_INDEX = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
    /**
     * Null until onViewReady assigns it, and also null if the layout lacks the id, so readers use
     * safe calls.
     */
    var analysisText: AppCompatTextView? = null
    var analysisImage: AppCompatImageView? = null
    var analysisView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_guide_analysis_anim
    }

    override fun onViewReady() {
        super.onViewReady()
        analysisText = findView(R.id.tv_target_result) as AppCompatTextView?
        analysisImage = findView(R.id.iv_target_result) as AppCompatImageView?
        // set invisible
        analysisImage?.visibility = View.INVISIBLE
        // Both start invisible so GuideAnimResultCoroutine can later set them VISIBLE and animate
        // them in.
        analysisText?.visibility = View.INVISIBLE
        analysisView = findView(R.id.v_analysis)
        val guideActivity = activity as GuideActivity
        val pageGotoHoldCoroutine = activity as GuideActivity
        // View.post queues the action on the UI thread's message queue, so it runs after this
        // method returns rather than inline.
        analysisView?.post(DelayedAction(this, 3))
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, so none of them run against a
        // destroyed fragment.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
