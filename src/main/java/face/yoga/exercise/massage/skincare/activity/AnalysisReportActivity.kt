/*
 * Shows a face analysis result by hosting a report fragment. Callers go through Launcher.start,
 * which stores the AnalysisResult as a Serializable inside a Bundle and attaches that Bundle to
 * the Intent. initViews reads the result back out of the bundle extra and hands it to the fragment
 * as a Parcelable argument, along with a boolean set to true. Because both put calls compile,
 * AnalysisResult is both Serializable and Parcelable. If a fragment with the tag already exists it
 * is reused, otherwise a new one is created, and either way it is placed into fragment_container.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import analysis.persistence.AnalysisResult
import app.plan.ui.SkinScoreFragment as ReportFragment
import app.integrity2.IntegrityCheck
import app.strings.NetUtils
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import app.systembars.StatusBarHelper as ActivityStyle

/**
 * The analysis result activity
 */
class AnalysisReportActivity : BaseActivity() {

    /**
     * This is null when the intent has no bundle or no value under the key. The null is then
     * passed to the fragment unchanged.
     */
    private var faceAnalysis: AnalysisResult? = null
    private var tvTitle: TextView? = null
    private var tvBack: ImageView? = null

    companion object Launcher {
        const val DEFAULT = 0

        fun start(activity: Activity, faceAnalysis: AnalysisResult) {
            val intent = Intent(activity, AnalysisReportActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(NetUtils.decodeString("", ""), faceAnalysis)
            intent.putExtra(NetUtils.decodeString("", ""), bundle)
            activity.startActivity(intent)
            // On VANILLA_ICE_CREAM and newer only, passing 0 for both animations turns off the
            // opening transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_analysis_report
    }

    override fun initViews() {
        ActivityStyle.apply(this)
        IntegrityCheck.verifySignature(this)
        tvTitle = findViewById(R.id.tvTitle)
        tvBack = findViewById(R.id.iv_back)
        faceAnalysis = intent?.getBundleExtra(NetUtils.decodeString("", ""))
            ?.getSerializable(NetUtils.decodeString("", "")) as AnalysisResult?
        tvTitle?.text = getString(R.string.scan_a_title_analysis_report)
        tvBack?.setOnClickListener {
            finish()
        }
        // Looking the fragment up by tag keeps a single instance across recreation. Its arguments
        // are overwritten every time initViews runs.
        val reportFragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
            ?: ReportFragment()
        reportFragment.apply {
            arguments = Bundle().apply {
                putParcelable(NetUtils.decodeString("", ""), faceAnalysis)
                putBoolean(NetUtils.decodeString("", ""), true)
            }
        }
        val tag = NetUtils.decodeString("", "")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, reportFragment, tag)
            .commitAllowingStateLoss()
    }

    override fun applyTopInsets(hasPadding: Boolean) {
        // The requested flag is ignored, and the base class is always asked to apply no top
        // padding.
        super.applyTopInsets(false)
    }


}
