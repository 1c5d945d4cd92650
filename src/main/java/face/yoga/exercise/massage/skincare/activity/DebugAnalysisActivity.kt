/*
 * Picks what to show from the state field. With state 0 it hides the back, hint and skip views,
 * shows a ScanFragment and starts a background thread; with a positive state it opens
 * AnalysisReportActivity with analysisResult and finishes. initViews positions the back button,
 * wires the click listeners and then calls routeByState, so state and analysisResult must be set
 * before that call for the report branch to run. A negative state, or a positive one with no
 * result, leaves the screen unchanged.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import analysis.persistence.AnalysisResult
import base.BaseActivity
import app.callbacks.ActivityClickListener2
import app.callbacks.ViewClickDispatcher2
import face.yoga.exercise.massage.skincare.R
import app.setup.ContextPreparer as NavBarStyler
import app.runnables.UiTaskRunnable
import app.plan.ui.ScanFragment
import app.strings.NetUtils
import systembar.StatusBarStyler

class DebugAnalysisActivity : BaseActivity() {

    companion object {
        val DEFAULT_VALUE = 0
    }

    var state = 0

    var pendingStep: Int? = null

    var lastStep: Int? = null

    var analysisResult: AnalysisResult? = null

    val fallbackValue = -1f

    var backButton: View? = null

    var skipView: TextView? = null

    var hintView: TextView? = null

    override fun getLayoutId() = R.layout.activity_analysis

    override fun initViews() {
        backButton = findViewById<View?>(R.id.btn_back)
        skipView = findViewById<TextView?>(R.id.tv_skip)
        hintView = findViewById<TextView?>(R.id.hint_view)

        StatusBarStyler.setup(this)
        NavBarStyler.setup(this)

        // The as cast yields null when there is no back button and throws if the button's params
        // are not ConstraintLayout params. The top margin uses savedPaddingTop when positive,
        // otherwise the a4 dimension.
        var layoutParams = backButton?.layoutParams as ConstraintLayout.LayoutParams?
        if (layoutParams != null) {
            layoutParams.topMargin =
                if (savedPaddingTop > 0) {
                    savedPaddingTop
                } else {
                    resources.getDimensionPixelOffset(R.dimen.a4)
                }
        }
        backButton?.layoutParams = layoutParams
        backButton?.setOnClickListener(ActivityClickListener2(this, 0))
        skipView?.setOnClickListener(ViewClickDispatcher2(this, 0))

        routeByState()
    }

    fun routeByState() {
        if (state > 0) {
            // With no result nothing starts, but the method still returns, so the scan branch
            // below is not reached.
            analysisResult?.let { result ->
                val intent = Intent(this, AnalysisReportActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(NetUtils.decodeString("", ""), result)
                intent.putExtra(NetUtils.decodeString("", ""), bundle)
                startActivity(intent)

                // Passing 0 for both animations opens the report without a transition; this
                // happens only on API level 35 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    overridePendingTransition(0, 0)
                }
                finish()
            }
            return
        }

        if (state == 0) {
            backButton?.visibility = View.GONE
            hintView?.visibility = View.GONE
            skipView?.visibility = View.GONE
            // An existing fragment with the same tag is reused, otherwise a new ScanFragment is
            // made. Either way it gets fresh arguments holding 0 and fallbackValue (-1f).
            val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
                ?: ScanFragment()
            val bundle = Bundle()
            bundle.putInt(NetUtils.decodeString("", ""), 0)
            bundle.putFloat(NetUtils.decodeString("", ""), fallbackValue)
            fragment.arguments = bundle
            replaceFragment(fragment, NetUtils.decodeString("", ""))

            // UiTaskRunnable runs on a new plain thread, not on the main thread.
            val thread = Thread(UiTaskRunnable(this, 1))
            thread.start()

            return
        }
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // setCustomAnimations only applies to operations added after it, so it comes before
        // replace.
        fragmentTransaction.setCustomAnimations(
            R.anim.activity_open_enter,
            R.anim.activity_open_exit,
            R.anim.activity_close_enter,
            R.anim.activity_close_exit
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag)
        // commitAllowingStateLoss commits even after the state has been saved, at the cost that
        // the change may be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Finishes directly without calling super, so the back stack entries added by replaceFragment
     * are never popped by the back key.
     */
    override fun onBackPressed() {
        finish()
    }
}
