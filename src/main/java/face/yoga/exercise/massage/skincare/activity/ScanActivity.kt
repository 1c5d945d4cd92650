/*
 * Runs the face scan as a three-step flow inside one activity. Step 0 shows the camera fragment
 * and step 1 the analysis fragment. Any later step opens the report with analysisReport and closes
 * this screen. advanceStep raises step, and showStep swaps the matching fragment into the
 * container, reusing one the fragment manager already holds under that step's tag. Only step and
 * imagePath are kept across recreation: they are read from the saved state before the base class's
 * onCreate runs. The bitmap field is recycled when the activity is destroyed.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import analysis.persistence.AnalysisResult
import androidx.fragment.app.Fragment
import app.model2.CropInfo
import app.plan.ui.GuideTipFragment
import app.plan.ui.ScanFragment
import app.strings.NetUtils
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R

/**
 * Face scan from the app (paywall, plan and result pages): the camera step ([ScanFragment]),
 * then the analysis step ([GuideTipFragment]), then the report ([AnalysisReportActivity]).
 */
class ScanActivity : BaseActivity() {

    /** The page type the scan was opened from. */
    var scanType = 0
    /**
     * Position in the flow: 0 is the camera, 1 is the analysis, and 2 or more leads to the report.
     */
    var step = 0
    /**
     * Owned by this activity: onDestroy recycles it, so it must not be used after the activity is
     * gone.
     */
    var bitmap: Bitmap? = null
    var analysisInput: CropInfo? = null
    @JvmField var imagePath: String? = null
    var analysisReport: AnalysisResult? = null
    /**
     * Handed to the step 1 fragment under the same argument key that carries scanType at step 0.
     */
    var pageIndex = 0
    /**
     * Passed as a float argument to both step fragments; it stays -1 until something sets it.
     */
    var progressOffset = -1f

    companion object Launcher {
        private const val EXTRA_TYPE = "scan_type"
        private const val KEY_STEP = "scan_step"
        private const val KEY_IMAGE_PATH = "scan_image_path"
        private const val TAG_SCAN = "scan"
        private const val TAG_ANALYSIS = "analysis"
        private val ARG_TYPE = NetUtils.decodeString("", "")
        private val ARG_OFFSET = NetUtils.decodeString("", "")

        @JvmField
        val launcher: Launcher = this

        @JvmField
        val Companion: Launcher = this

        @JvmStatic
        fun start(activity: Activity, type: Int) {
            val intent = Intent(activity, ScanActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            activity.startActivity(intent)
            // On SDK 35 and above, the opening transition is turned off by passing zero for both
            // animations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_analysis

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing intent or extra gives type 0.
        scanType = intent?.getIntExtra(EXTRA_TYPE, 0) ?: 0
        // Only step and imagePath come back here; bitmap, analysisInput and analysisReport start
        // null again after recreation.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(KEY_STEP, 0)
            imagePath = savedInstanceState.getString(KEY_IMAGE_PATH)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        // The safe calls skip any of these ids that the layout lacks.
        findViewById<View?>(R.id.btn_back)?.visibility = View.GONE
        findViewById<View?>(R.id.tv_skip)?.visibility = View.GONE
        findViewById<View?>(R.id.hint_view)?.visibility = View.GONE
        showStep()
    }

    /** Goes on from the camera to the analysis, and from the analysis to the report. */
    fun advanceStep() {
        // For example, a step of 1 becomes 2, and showStep then takes the report branch.
        step++
        showStep()
    }

    private fun showStep() {
        when (step) {
            0 -> {
                // Reuses the fragment already held under the tag, for instance after recreation,
                // instead of adding a second one; its arguments are replaced each time.
                val fragment = supportFragmentManager.findFragmentByTag(TAG_SCAN) ?: ScanFragment()
                fragment.arguments = Bundle().apply {
                    putInt(ARG_TYPE, scanType)
                    putFloat(ARG_OFFSET, progressOffset)
                }
                replaceFragment(fragment, TAG_SCAN)
            }
            1 -> {
                val fragment = supportFragmentManager.findFragmentByTag(TAG_ANALYSIS) ?: GuideTipFragment()
                fragment.arguments = Bundle().apply {
                    putInt(ARG_TYPE, pageIndex)
                    putFloat(ARG_OFFSET, progressOffset)
                }
                replaceFragment(fragment, TAG_ANALYSIS)
            }
            else -> {
                val report = analysisReport
                if (report != null) {
                    AnalysisReportActivity.start(this, report)
                }
                closeScreen()
            }
        }
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.activity_open_enter,
            R.anim.activity_open_exit,
            R.anim.activity_close_enter,
            R.anim.activity_close_exit
        )
        transaction.replace(R.id.fragment_container, fragment, tag)
        // Lets the swap go through even after the state has been saved; such a swap can then be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    fun closeScreen() {
        // Keeps finish from being called a second time when the report path and a back press both
        // reach this.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Back ends the whole flow at any step instead of returning to the previous fragment.
     */
    override fun onBackPressed() {
        closeScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_STEP, step)
        outState.putString(KEY_IMAGE_PATH, imagePath)
    }

    override fun onDestroy() {
        val cached = bitmap
        // The check keeps an already recycled bitmap from being recycled again.
        if (cached != null && !cached.isRecycled) {
            cached.recycle()
        }
        super.onDestroy()
    }
}
