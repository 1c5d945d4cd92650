/*
 * Hosts a five-page pager with a tab strip. Page 0 is a SkinScoreFragment whose item taps come
 * back to onItemSelected and jump to pages 1–4. Those pages are RecommendFragments, each given an
 * area index and a progress value drawn from the AnalysisResult in planData. onCreate reads the
 * flags and planData, taking planData from saved state on recreation, and onSaveInstanceState
 * stores it again. onViewCreated finds the views and sets up the header; onViewReady wires
 * listeners, the adapter and the tab mediator on those views; onDestroyView detaches the mediator.
 * A pageMode of 1 turns on the analytics events.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import analysis.persistence.AnalysisResult
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.EventLogger
import app.callbacks.ViewClickDispatcher2
import app.core.AppUtils
import app.core.DisplayUtils
import app.core.ThrottledViewClick
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.model2.TitledItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class OnboardingFragment2 : BaseGuideFragment(), SkinScoreFragment.OnItemActionListener {

    /**
     * Null when neither saved state nor arguments hold it; getProgressValue then gives 0 for every
     * page.
     */
    var planData: AnalysisResult? = null
    var hasBackButton = false
    var hideHeader = false
    /**
     * Stays -1 when the argument is absent; it is passed on to every page.
     */
    var pageMode: Int = -1

    var backIcon: ImageView? = null
    var titleView: TextView? = null
    var skipView: TextView? = null
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    var tabMediator: TabLayoutMediator? = null

    /**
     * Parsed in onViewReady; updateTabColor unwraps them with !!, so it relies on that having run.
     */
    var activeColor: Int? = null
    var inactiveColor: Int? = null

    /**
     * Its size is the page count, so adding a title adds a page; every position after 0 becomes a
     * RecommendFragment.
     */
    val pageTitleIds = arrayOf(
        R.string.str_my_plan,
        R.string.str_forehead_brows,
        R.string.str_eye_area,
        R.string.str_cheek,
        R.string.str_neck_skin
    )

    override fun onItemSelected(item: TitledItem, id: Int) {
        // Item index n selects page n + 1, so index 2 shows page 3; any other index keeps the
        // current page but still picks an event name.
        val event = when (item.index) {
            0 -> {
                viewPager?.currentItem = 1
                J.a_2.c("", "")
            }
            1 -> {
                viewPager?.currentItem = 2
                J.a_2.c("", "")
            }
            2 -> {
                viewPager?.currentItem = 3
                J.a_2.c("", "")
            }
            3 -> {
                viewPager?.currentItem = 4
                J.a_2.c("", "")
            }
            else -> J.a_2.c("", "")
        }
        // The event is logged only when pageMode is 1, whatever the id.
        if (id == 2) {
            if (pageMode == 1) EventLogger.logEvent(context, J.a_2.c("", ""), event)
        } else if (pageMode == 1) {
            EventLogger.logEvent(context, J.a_2.c("", ""), event)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_onboarding

    override fun onViewReady() {
        super.onViewReady()
        context?.let { ctx ->
            SettingsPrefs.putBooleanAndNotify(ctx, J.a_2.c("", ""), true)
        }
        backIcon?.setOnClickListener(ViewClickDispatcher2(this, 1))

        activeColor = Color.parseColor(J.a_2.c("", ""))
        inactiveColor = Color.parseColor(J.a_2.c("", ""))

        // The adapter has to be set before attach below, since TabLayoutMediator.attach throws
        // when the pager has no adapter.
        viewPager?.adapter = PagerAdapter(this)
        tabLayout?.addOnTabSelectedListener(TabSelectedListener(this))
        val tabs = tabLayout
        if (tabs != null) {
            val pager = viewPager
            if (pager != null) {
                // autoRefresh is false, so the tabs are not rebuilt when the adapter's data
                // changes; the mediator is made only when both views were found.
                tabMediator = TabLayoutMediator(
                    tabs,
                    pager,
                    false,
                    TabConfigStrategy(this)
                )
            }
        }
        tabMediator?.attach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over arguments, so a recreated fragment keeps the planData stored in
        // onSaveInstanceState.
        planData = if (savedInstanceState != null) {
            savedInstanceState.getParcelable(J.a_2.c("", ""))
        } else {
            arguments?.getParcelable(J.a_2.c("", ""))
        }
        // A null arguments bundle or a missing key gives false.
        hasBackButton = arguments?.getBoolean(J.a_2.c("", "")) ?: false
        hideHeader = arguments?.getBoolean(J.a_2.c("", "")) ?: false
        pageMode = arguments?.getInt(J.a_2.c("", ""), -1) ?: -1
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is bound to this view's pager and tabs; detaching drops its listeners, and
        // the next onViewReady builds a new one.
        tabMediator?.detach()
    }

    override fun onResume() {
        super.onResume()
        // The event name depends on whether pageMode is 1; the value is empty.
        EventLogger.logEvent(
            context,
            if (pageMode == 1) J.a_2.c("", "") else J.a_2.c("", ""),
            ""
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(J.a_2.c("", ""), planData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backIcon = findView(R.id.back_icon) as ImageView?
        titleView = findView(R.id.title_view) as TextView?
        skipView = findView(R.id.skip_view) as TextView?
        viewPager = findView(R.id.view_pager) as ViewPager2?
        tabLayout = findView(R.id.tab_layout) as TabLayout?

        if (hideHeader) {
            backIcon?.visibility = View.GONE
            titleView?.visibility = View.GONE
            skipView?.visibility = View.GONE
        } else {
            val statusBarHeight = AppUtils.getStatusBarHeight(context)
            val backParams = backIcon?.layoutParams as ConstraintLayout.LayoutParams
            // The top margin is the status bar height when it is positive, otherwise space_dp_20;
            // a reported height of 0 falls back to the dimension.
            backParams.topMargin = if (statusBarHeight > 0) statusBarHeight else resources.getDimensionPixelOffset(R.dimen.space_dp_20)
            backIcon?.layoutParams = backParams
            val titleParams = titleView?.layoutParams as ConstraintLayout.LayoutParams
            titleParams.topMargin = if (statusBarHeight > 0) statusBarHeight else resources.getDimensionPixelOffset(R.dimen.space_dp_20)
            titleView?.layoutParams = titleParams
            // The skip view is hidden when hasBackButton is true and shown otherwise.
            if (hasBackButton) {
                backIcon?.visibility = View.VISIBLE
                skipView?.visibility = View.GONE
            } else {
                backIcon?.visibility = View.GONE
                skipView?.visibility = View.VISIBLE
            }
            backIcon?.visibility = View.GONE
        }

        skipView?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                // Logs the 1-based number of the current page, e.g. currentItem 2 logs "3", or 0
                // when there is no pager.
                val nextPage = viewPager?.let { it.currentItem + 1 } ?: 0
                if (pageMode == 1) {
                    EventLogger.logEvent(context, J.a_2.c("", ""), nextPage.toString())
                }
                dispatchState()
            }
        })
        context?.let { ctx ->
            var textSize = resources.getDimension(R.dimen.text_sp_20)
            // Phones that pass the 720x1208 or small-phone checks, and one locale, get text_sp_16
            // instead of text_sp_20.
            if (DisplayUtils.isDevice720x1208(ctx) || DisplayUtils.isSmallPhone(ctx) ||
                LanguageManager.currentLocale.language == J.a_2.c("", "")
            ) {
                textSize = resources.getDimension(R.dimen.text_sp_16)
            }
            // getDimension already returns pixels, so the unit is PX; passing SP would scale the
            // size a second time.
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    /**
     * Inner, so the pages can read pageMode and planData when the pager asks for them.
     */
    inner class PagerAdapter(fragment: OnboardingFragment2) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> {
                val imgLayAd = SkinScoreFragment()
                imgLayAd.arguments = Bundle().apply {
                    putInt(J.a_2.c("", ""), pageMode)
                    putParcelable(J.a_2.c("", ""), planData)
                }
                // Sends the score page's item taps back to onItemSelected.
                imgLayAd.itemListener = this@OnboardingFragment2
                imgLayAd
            }
            else -> {
                val recommendFragment = RecommendFragment()
                recommendFragment.arguments = Bundle().apply {
                    putInt(J.a_2.c("", ""), pageMode)
                    putFloat(
                        J.a_2.c("", ""),
                        getProgressValue(this@OnboardingFragment2, position)
                    )
                    // The area index is position - 1, so pages 1–4 get 0–3, which matches the item
                    // indexes that onItemSelected maps forward.
                    putInt(J.a_2.c("", ""), position - 1)
                }
                J.a_2.c("", "")
                getProgressValue(this@OnboardingFragment2, position)
                recommendFragment
            }
        }

        override fun getItemCount(): Int = pageTitleIds.size
    }

    companion object {
        const val INITIAL_PAGE = 0

        init {
            J.a_2.c("", "")
        }

        @JvmStatic
        fun getProgressValue(fragment: OnboardingFragment2, position: Int): Float {
            fragment.planData?.let { result ->
                return when (position) {
                    1 -> result.getLeftFactor().toFloat()
                    2 -> result.getTopFactor().toFloat()
                    3 -> result.getRightFactor().toFloat()
                    4 -> result.bottomFactor.toFloat()
                    else -> 0.0f
                }
            }
            return 0.0f
        }

        @JvmStatic
        fun updateTabColor(
            fragment: OnboardingFragment2,
            tab: TabLayout.Tab,
            isSelected: Boolean
        ) {
            // Returns without changes when the fragment has no context or the tab has no custom
            // view.
            if (fragment.context == null) return
            val customView = tab.customView ?: return
            val textView = customView.findViewById<AppCompatTextView>(R.id.tabText)
            // Selected tabs get activeColor on rounded_bg; the others get inactiveColor on
            // plan_bg.
            val textColor = if (isSelected) {
                fragment.activeColor!!
            } else {
                fragment.inactiveColor!!
            }
            textView.setTextColor(textColor)
            val bgRes = if (isSelected) {
                R.drawable.rounded_bg
            } else {
                R.drawable.plan_bg
            }
            textView.setBackgroundResource(bgRes)
        }
    }
}
