/*
 * Onboarding report page that shows an AnalysisResult in a ViewPager2 with five pages. Page 0 is a
 * SkinScoreFragment; pages 1 to 4 are RecommendFragment instances, each given one factor of the
 * report. onCreate loads the report from saved state or from ConfigLoader.config.filter and sets
 * mode before super.onCreate, and onSaveInstanceState writes the report back for recreation. A
 * TabLayoutMediator links the tabs to the pages; it is attached in initViews and detached in
 * onDestroy.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import analysis.persistence.AnalysisResult
import app.analytics.ConfigLoader
import app.core.EventLogger
import app.callbacks.GuideClickListener
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.model2.TitledItem
import app.plan.ui.RecommendFragment
import app.plan.ui.SkinScoreFragment
import app.strings.NetUtils
import app.ui.exercise.GuideBaseActivity
import app.ui4.GuideAnalysisTabConfigurer
import app.ui4.ReportHelpClickListener
import app.ui4.ReportTabListener
import face.yoga.exercise.massage.skincare.R

/**
 * 报告页
 */
class GuideAnalysisReportActivity : GuideBaseActivity(), SkinScoreFragment.OnItemActionListener {

    /**
     * Null when neither saved state nor config has a report; getTabValue then gives 0 for every
     * page.
     */
    var report: AnalysisResult? = null
    /**
     * Both colors are parsed in initViews; updateTabStyle force-unwraps them, so styling a tab
     * before then throws.
     */
    var selectedColor: Int? = null
    var unselectedColor: Int? = null

    var imageView: ImageView? = null
    var titleView: TextView? = null
    var actionView: TextView? = null
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null

    var tabMediator: TabLayoutMediator? = null

    /**
     * -1 until onCreate sets it to 1; it is passed to every fragment and selects the event logged
     * in onResume.
     */
    var mode: Int = -1

    companion object {
        // 得分页的下标
        const val DEFAULT_POSITION = 0

        init {
            NetUtils.decodeString("", "")
        }

        /**
         * Maps a page index to the report factor shown on that page: 1 left, 2 top, 3 right, 4
         * bottom. Page 0, any other index, or a missing report gives 0f.
         */
        @JvmStatic
        fun getTabValue(
            activity: GuideAnalysisReportActivity,
            position: Int
        ): Float =
            if (activity.report == null) {
                0f
            } else when (position) {
                1 -> {
                    activity.report!!.getLeftFactor()
                }
                2 -> {
                    activity.report!!.getTopFactor()
                }
                3 -> {
                    activity.report!!.getRightFactor()
                }
                4 -> {
                    activity.report!!.getBottomFactor()
                }
                else -> {
                    0f
                }
            }

        @JvmStatic
        fun updateTabStyle(
            activity: GuideAnalysisReportActivity,
            tab: TabLayout.Tab,
            isSelected: Boolean
        ) {
            // Tabs without a custom view are left unchanged; otherwise the name label gets the
            // selected or unselected color and background.
            tab.customView?.run {
                findViewById<AppCompatTextView>(R.id.name_text_view).apply {
                    setTextColor((if (isSelected) activity.selectedColor else activity.unselectedColor)!!)
                    setBackgroundResource(if (isSelected) R.drawable.bg_analysis_tab_selected else R.drawable.bg_analysis_tab_unselected)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        setSubtitleVisible(false)

        imageView = findViewById(R.id.image_view)
        titleView = findViewById(R.id.title_text_view)
        actionView = findViewById(R.id.action_text_view)
        viewPager = findViewById(R.id.analysis_report_pager)
        tabLayout = findViewById(R.id.analysis_report_tabs)

        // The image and title sit below the status bar; if its measured height is 0 or less, the
        // 24dp dimension is used instead.
        val statusBarHeight = app.core.AppUtils.getStatusBarHeight(this)
        (imageView?.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin =
                if (statusBarHeight > 0) statusBarHeight else resources.getDimensionPixelOffset(
                    R.dimen.dp_24
                )
        }.let {
            imageView?.layoutParams = it
        }
        (titleView?.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin =
                if (statusBarHeight > 0) statusBarHeight else resources.getDimensionPixelOffset(
                    R.dimen.dp_24
                )
        }.let {
            titleView?.layoutParams = it
        }

        imageView?.visibility = View.GONE
        actionView?.visibility = View.VISIBLE

        imageView?.visibility = View.GONE

        actionView?.setOnClickListener(GuideClickListener(this, 3))
        // The title uses 14dp on small phones, on the 720x1208 device check, or for one specific
        // locale language, and 16dp otherwise.
        titleView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (DisplayUtils.isSmallPhone(this) ||
                DisplayUtils.isDevice720x1208(this) ||
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")
            ) resources.getDimension(R.dimen.dp_14) else resources.getDimension(
                R.dimen.dp_16
            )
        )

        SettingsPrefs.putBooleanAndNotify(this, NetUtils.decodeString("", ""), true)

        imageView?.setOnClickListener(ReportHelpClickListener(this))

        selectedColor = android.graphics.Color.parseColor(NetUtils.decodeString("", ""))
        unselectedColor = android.graphics.Color.parseColor(NetUtils.decodeString("", ""))

        viewPager?.adapter = ReportPagerAdapter(supportFragmentManager, lifecycle)
        tabLayout?.addOnTabSelectedListener(
            ReportTabListener(
                this
            )
        )
        // The mediator is built only if both the pager and the tab layout were found. autoRefresh
        // is false, so tabs are not rebuilt when the adapter changes; GuideAnalysisTabConfigurer
        // sets up each tab.
        tabMediator = viewPager?.let {
            tabLayout?.let { it1 ->
                TabLayoutMediator(
                    it1, it, false,
                    GuideAnalysisTabConfigurer(this)
                )
            }
        }
        tabMediator?.attach()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.al_activity_analysis_report
    }

    override fun onPageHidden() {
    }

    override fun onItemSelected(item: TitledItem, position: Int) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over config, so a recreated page keeps the report it was
        // showing.
        report = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(NetUtils.decodeString("", ""))
        } else {
            ConfigLoader.config.filter
        }
        mode = 1

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching unlinks the tabs from the pager once the activity is destroyed.
        tabMediator?.detach()
    }

    override fun onResume() {
        super.onResume()
        // mode is set to 1 in onCreate, so the first branch runs unless mode is changed elsewhere.
        if (mode == 1) {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")
        } else {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(
            NetUtils.decodeString(
                "",
                ""
            ), report
        )
    }

    inner class ReportPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) :
        FragmentStateAdapter(
            fragmentManager,
            lifecycle
        ) {
        /**
         * Pages are created on demand by position. Only position 0 gets the score fragment, with
         * this activity as its item listener, whose onItemSelected does nothing.
         */
        override fun createFragment(position: Int): Fragment {
            val mActivity = this@GuideAnalysisReportActivity
            return if (position == DEFAULT_POSITION) {
                val fragment = SkinScoreFragment()
                fragment.arguments = Bundle().apply {
                    putInt(NetUtils.decodeString("", ""), mActivity.mode)
                    putParcelable(NetUtils.decodeString("", ""), mActivity.report)
                }
                fragment.itemListener = mActivity
                fragment
            } else {
                val fragment =
                    RecommendFragment()
                fragment.arguments = Bundle().apply {
                    putInt(NetUtils.decodeString("", ""), mActivity.mode)
                    putFloat(
                        NetUtils.decodeString(
                            "",
                            ""
                        ), getTabValue(mActivity, position)
                    )
                    // Pages 1 to 4 pass indexes 0 to 3; for example page 3 gets index 2 and the
                    // right factor.
                    putInt(
                        NetUtils.decodeString("", ""),
                        position - 1
                    )
                    NetUtils.decodeString(
                        "",
                        ""
                    )
                    getTabValue(mActivity, position)
                }
                fragment
            }
        }

        /**
         * The page count comes from the size of tabTitleIds, five, so pages 1 to 4 line up with
         * the four factors in getTabValue.
         */
        override fun getItemCount(): Int {
            return this@GuideAnalysisReportActivity.tabTitleIds.size
        }
    }

    @JvmField val tabTitleIds = arrayOf(
        R.string.complexion,
        R.string.eyes,
        R.string.neck,
        R.string.wrinkles,
        R.string.eye_bags
    )
}
