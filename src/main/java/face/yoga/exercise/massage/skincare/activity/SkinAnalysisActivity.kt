/*
 * Hosts the skin-analysis screen: a back button, a status line and a fragment container in
 * `R.id.fl_content`. `initViews` reads the analysis type from the launch intent, then
 * `showResultFragment` places a tagged fragment there with arguments derived from that type.
 * `showLoading` and `hideLoading` switch the status text, and when the tagged fragment is a
 * `SkinResultFragment` they also flip its adapter selection flag and action-button visibility.
 * Instance state keeps an index only while that fragment's dialog is showing.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import app.callbacks.ActivityOrPrefsTask
import app.callbacks.ExitActionClickHandler
import app.callbacks.TopInsetListener2
import app.systembars.StatusBarHelper
import app.security.SignatureVerifier
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.guide3.WelcomeFragment
import app.locale.util.CompatUtils
import app.strings.NetUtils
import app.ui8.SkinResultFragment
import base.BaseActivity
import analysis.persistence.AnalysisResult
import face.yoga.exercise.massage.skincare.R

class SkinAnalysisActivity : BaseActivity() {
    var currentIndex = 0
    var imageView: ImageView? = null
    @JvmField var statusText: TextView? = null
    /**
     * Defaults to 2 and is overwritten from the intent in `initViews`; `showResultFragment`
     * forwards 2 as 2 and every other value as 3.
     */
    var analysisType = 2
    var analysisRecords: ArrayList<AnalysisResult> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_skin_analysis
    }

    /**
     * Left empty; the top inset is applied by the listener set on the back button in `initViews`.
     */
    override fun applyTopInsets(applyTop: Boolean) {
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarStyle(this, true)
        SignatureVerifier.verifySignature(this)
        imageView = findViewById(R.id.iv_back_white)
        statusText = findViewById(R.id.tv_status)
        // A null intent or a missing extra both give 2.
        analysisType = intent?.getIntExtra(NetUtils.decodeString("", ""), 2) ?: 2
        imageView?.let {
            // The listener receives the back button and this activity, and `requestApplyInsets`
            // makes it run with the current insets.
            ViewCompat.setOnApplyWindowInsetsListener(it, TopInsetListener2(it, this))
            ViewCompat.requestApplyInsets(it)
        }
        imageView?.setOnClickListener(ExitActionClickHandler(this, 1))
    }

    companion object {
        val stateIndexKey = NetUtils.decodeString("", "")
        val stateFlagKey = NetUtils.decodeString("", "")

        fun start(activity: Activity, analysisType: Int) {
            val intent = Intent(activity, SkinAnalysisActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), analysisType)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.show, R.anim.hide)
        }
    }

    object Launcher {
        fun start(activity: Activity, analysisType: Int) = Companion.start(activity, analysisType)
    }

    /**
     * Puts the screen into loading mode by setting the loading text, marking the result fragment's
     * adapter config as selected, redrawing its list and hiding its action button.
     */
    fun showLoading() {
        statusText?.text = getString(R.string.mao_jian_zhong_ball_set_star_liao_loading)

        val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
        // If the tagged fragment is absent or of another type, only the status text changes.
        if (fragment is SkinResultFragment) {
            fragment.adapterConfig?.selected = true
            val adapter = fragment.adapter
            adapter?.notifyDataSetChanged()
            fragment.actionButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * Reverses `showLoading` by restoring the status text, clearing the selected flag, redrawing
     * the list and showing the action button again.
     */
    fun hideLoading() {
        statusText?.text = getString(R.string.arg_res_ke_ji_ji_bie)


        val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
        if (fragment is SkinResultFragment) {
            fragment.adapterConfig?.selected = false
            val adapter = fragment.adapter
            adapter?.notifyDataSetChanged()
            fragment.actionButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Reuses the fragment already registered under the tag, or creates a `WelcomeFragment` if
     * there is none, then sets its flag, title string and type number.
     */
    fun showResultFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
            ?: WelcomeFragment()
        val args = fragment.arguments
        if (args == null) {
            fragment.arguments = Bundle().apply {
                putBoolean(NetUtils.decodeString("", ""), true)
                putString(NetUtils.decodeString("", ""), getString(R.string.arg_res_ji_shu_lei_hui_er_er))
                // Worked example: if the activity was started with type 5, this stores 3; if it
                // was started with type 2, this stores 2.
                putInt(
                    NetUtils.decodeString("", ""),
                    if (analysisType == 2) 2 else 3
                )
            }
        } else {
            // Existing arguments are updated in place, so keys that are already present keep their
            // other entries.
            fragment.arguments?.apply {
                putBoolean(NetUtils.decodeString("", ""), true)
                putString(NetUtils.decodeString("", ""), getString(R.string.arg_res_ji_shu_lei_hui_er_er))
                putInt(
                    NetUtils.decodeString("", ""),
                    if (analysisType == 2) 2 else 3
                )
            }
        }

        // Passes `false`, so the refresh step in `replaceFragment` is skipped here.
        replaceFragment(fragment, false, NetUtils.decodeString("", ""))
    }


    /**
     * Replaces the container's content under the given tag. When `isRefresh` is true and the
     * fragment is a `SkinResultFragment`, it also resets the fragment's header and position and
     * reloads its items.
     */
    fun replaceFragment(fragment: Fragment, isRefresh: Boolean, tag: String) {
        val transaction =
            supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_content, fragment, tag)
        // `commitAllowingStateLoss` allows the swap even after state has been saved; the commit is
        // not run immediately.
        transaction.commitAllowingStateLoss()
        // The refresh values are set on the fragment object directly and do not wait for the
        // transaction to run.
        if (isRefresh && fragment is SkinResultFragment) {
            fragment.headerItem = null
            fragment.position = 0
            fragment.loadItems(true)
        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.block_off_the_ball)
    }

    /**
     * Stays null until restored in `onCreate`; after restoration it is never null, because the
     * read defaults to -1.
     */
    var savedIndex: Int? = null
    @JvmField var hasSavedFlag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // When nothing was stored, this gives -1.
            savedIndex = savedInstanceState.getInt(stateIndexKey, -1)
            hasSavedFlag = savedInstanceState.getBoolean(stateFlagKey)
        }
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.runInBackground(ActivityOrPrefsTask(this, 0), 31)
    }

    /**
     * Stores the index only when all of these hold: the tagged fragment is a `SkinResultFragment`,
     * its dialog is showing, and `savedIndex` is non-null. Otherwise it stores -1. For example, if
     * `savedIndex` is 4 but the dialog is hidden, -1 is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val fragment = supportFragmentManager.findFragmentByTag(NetUtils.decodeString("", ""))
        val dialog = (fragment as? SkinResultFragment)?.dialog
        val index = savedIndex
        val actualIndex = if (fragment != null && fragment is SkinResultFragment &&
            dialog != null && dialog.isShowing && index != null
        ) index else -1
        outState.putInt(stateIndexKey, actualIndex)
        outState.putBoolean(stateFlagKey, hasSavedFlag)
    }
}
