/*
 * Shows an exercise's details as a panel over a dimmed background, with a two-page pager linked to
 * tabs. initData fades the background in, slides the panel up, fills the repetition or duration
 * text and wires the pager, adapter and TabLayout, while onConfigurationChanged swaps in a
 * constraint set with an animated transition. Closing uses the state field in two steps: a click
 * while shown runs animateOut, and when the slide ends DetailHideListener sets state 2 and calls
 * onActionClicked again, which posts a DislikeClosedEvent. EventBus fragment events toggle dialog
 * visibility.
 */
package app.exercise.ui

import androidx.viewpager.widget.PagerAdapter as PagerAdapterBase
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import app.actionui.InfoFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.material.tabs.TabLayout
import com.google.android.ui.widget.play.ActionPlayView
import app.events.DislikeClosedEvent
import app.events.FragmentEvent
import app.events.ShowFragEvent
import org.greenrobot.eventbus.ThreadMode
import ui.download.TransitionHelper
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R

class PreviewFragment : InfoFragment() {
    lateinit var previewView: View
    lateinit var videoView: View
    var pager: ViewPager? = null
    var panelView: View? = null
    lateinit var detailView: ViewGroup
    lateinit var repeatTitleTv: TextView
    lateinit var repeatTv: TextView
    var tabLayout: TabLayout? = null

    // 0: shown, 1: hide animation running, 2: hidden
    var state = 0
    val transitionHelper = TransitionHelper()
    /**
     * Backing list for PreviewPagerAdapter: initData fills it with previewView then videoView, so
     * page 0 is the preview and page 1 the video, matching getPageTitle.
     */
    val pages = ArrayList<View>()
    val adapter = PreviewPagerAdapter()
    override fun onInflateContent(root: ViewGroup) {
    }

    /**
     * The two pages are inflated with no parent so the adapter can add them to the ViewPager
     * later; playView and watchPanel are looked up inside those pages, the other views through
     * findView.
     */
    override fun initViews() {
        videoView =
            LayoutInflater.from(activity).inflate(R.layout.fragment_preview_wo_info, null)
        previewView = LayoutInflater.from(activity).inflate(R.layout.fragment_preview, null)
        playView = previewView.findViewById<View>(R.id.play_view) as ActionPlayView?
        watchPanel = videoView.findViewById<View>(R.id.action_watch_panel) as ViewGroup?
        exitButton = findView(R.id.iv_close)
        titleView = findView(R.id.title_tv) as TextView
        subtitleView = findView(R.id.title_sub_tv) as TextView
        descView = findView(R.id.desc_tv) as TextView
        layoutContainer = findView(R.id.play_view_container) as ViewGroup
        toggleButton = findView(R.id.btn_start)
        rootLayout = findView(R.id.root_view) as ConstraintLayout
        repeatTitleTv = findView(R.id.reps_title_tv) as TextView
        repeatTv = findView(R.id.reps_tv) as TextView
        detailView = findView(R.id.detail_view) as ViewGroup
        panelView = findView(R.id.scroll_content_panel)
        pager =  findView(R.id.view_pager) as ViewPager?
        tabLayout =
            findView(R.id.tab_layout) as TabLayout?
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }
        // The start state must be captured before the constraint set is applied, so
        // animateToEndState can animate detailView from its old layout to the new one.
        transitionHelper.captureStartState(detailView)

        val cs = ConstraintSet()
        cs.clone(activity, R.layout.fragment_preview_constraint_set)
        cs.applyTo(detailView as ConstraintLayout?)
        transitionHelper.animateToEndState(detailView)
        // The panel's height fraction depends on the new orientation, so it is recomputed here.
        updateLayoutBias()
        rootLayout.setOnClickListener { onActionClicked() }
    }

    /**
     * Sets the scroll panel's height as a fraction of its constraints, 0.95 in landscape and 0.9
     * otherwise, by editing its existing LayoutParams in place; it does nothing if panelView was
     * not found.
     */
    fun updateLayoutBias() {
        if (panelView == null) return
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val lp: ConstraintLayout.LayoutParams = panelView!!.layoutParams as ConstraintLayout.LayoutParams
            lp.matchConstraintPercentHeight = 0.95f
        } else {
            val lp: ConstraintLayout.LayoutParams = panelView!!.layoutParams as ConstraintLayout.LayoutParams
            lp.matchConstraintPercentHeight = 0.9f
        }
    }

    override fun showWatchingState() {}
    override fun showStartState() {}
    override fun getLayoutId(): Int {
        return R.layout.fragment_preview_2
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        rootLayout.setOnClickListener { onActionClicked() }
        updateLayoutBias()
        // Only a fresh start animates; when restoring from saved state the final dimmed background
        // and the visible panel are set at once.
        if (savedInstanceState == null) {
            // slide the detail panel in and fade the background in
            Handler(Looper.getMainLooper()).post {
                if (!isAdded) {
                    return@post
                }
                // Alpha runs from 0 to 0x7f over 300 ms, ending at the same 127 the restore branch
                // sets directly.
                val fadeInAnim = ValueAnimator.ofInt(0, 0x7f)
                fadeInAnim.setDuration(300)
                fadeInAnim.addUpdateListener { animation ->
                    rootLayout.setBackgroundColor(Color.argb(animation.animatedValue as Int, 0, 0, 0))
                }
                fadeInAnim.start()
                // Starting translationY at the panel's own height puts it just below its final
                // place, from where it slides up to 0.
                detailView.translationY = detailView.height.toFloat()
                detailView.setVisibility(View.VISIBLE)
                detailView.animate().translationY(0f).setDuration(300).start()
            }
        } else {
            rootLayout.setBackgroundColor(Color.argb(127, 0, 0, 0))
            detailView.setVisibility(View.VISIBLE)
        }
        // Set to shown in both branches, so the first click starts animateOut.
        state = 0

        //set reps and unit
        if (isAdded) {
            // Both branches show the same time value: with time 30 a time-based action reads "30
            // s" under the duration title, any other reads "30" under the repetitions title.
            if (isTimeBased) {
                repeatTitleTv.text = activity!!.getString(R.string.cm_duration)
                repeatTv.text = "${exerciseData.currentAction.time} s"
            } else {
                repeatTitleTv.text = activity!!.getString(R.string.cm_repetitions)
                repeatTv.text = exerciseData.currentAction.time.toString()
            }
        }

        //show pages
        if (isAdded) {
            // Cleared first so a repeated initData does not add the same views again, which keeps
            // getCount at 2.
            pages.clear()
            pages.add(previewView)
            pages.add(videoView)
            pager?.setAdapter(adapter)
            pager?.setPageMargin(DisplayUtils.dpToPx(activity, 16F))
            // Keeps the selected tab in step with the page when the user swipes; if there is no
            // tab at that position the call just returns.
            pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val tab = tabLayout?.getTabAt(position) ?: return
                    val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                    parent.selectTab(tab, true)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        //tabs
        if (!isAdded) {
            return
        }
        val density = activity!!.getResources().getDisplayMetrics().density
        if (tabLayout != null) {
            // TabStyleListener restyles a tab's text each time it is selected or unselected.
            tabLayout!!.addOnTabSelectedListener(TabStyleListener(this))
        }
        val firstTab = tabLayout?.getTabAt(0)
        if (firstTab != null) {
            val parent = firstTab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            parent.selectTab(firstTab, true)
        }
        // Links the tabs to the pager; the tab titles come from PreviewPagerAdapter.getPageTitle.
        tabLayout?.setupWithViewPager(pager)
        Handler(Looper.getMainLooper()).post {
            if (!isAdded) {
                return@post
            }
        }
    }

    /**
     * Reverses the entrance: the background alpha falls from 0x7f to 0 while the panel slides
     * down, both over 300 ms, and DetailHideListener completes the close when the slide ends.
     */
    fun animateOut() {
        if (!isAdded) {
            return
        }
        // Set before the animations start, so clicks made during the hide do nothing.
        state = 1
        val alphaTransAnim = ValueAnimator.ofInt(0x7f, 0)
        alphaTransAnim.setDuration(300)
        alphaTransAnim.addUpdateListener { animation ->
            rootLayout.setBackgroundColor(Color.argb(animation.animatedValue as Int, 0, 0, 0))
        }

        alphaTransAnim.start()
        // slide out by the full screen height
        var screenHeight = 0
        val context: Context? = activity
        if (context != null) {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            screenHeight = metrics.heightPixels
        }
        val translationValue = screenHeight.toFloat()
        detailView.animate().translationY(translationValue)
            .setDuration(300).setListener(DetailHideListener(this)).start()
    }

    /**
     * In state 0 this starts the hide; DetailHideListener calls it again in state 2, which posts
     * DislikeClosedEvent. State 1 falls through both branches.
     */
    override fun onActionClicked() {
        if (state == 2) {
            EventBus.getDefault().post(DislikeClosedEvent())
        } else if (state == 0) {
            animateOut()
        }
    }

    /**
     * Runs on the main thread when an event arrives: ShowFragEvent shows the dialog,
     * DislikeClosedEvent hides it, and any other FragmentEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: FragmentEvent) {
        if (event is ShowFragEvent) {
            setDialogVisible(true)
        } else if (event is DislikeClosedEvent) {
            setDialogVisible(false)
        }
    }

    /**
     * Serves the views already held in pages instead of inflating new ones; each view is its own
     * key object, which isViewFromObject compares with equality.
     */
    inner class PreviewPagerAdapter : PagerAdapterBase() {
        override fun getCount(): Int {
            return pages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A view that still has a parent cannot be added again, so destroyItem has to remove
            // it before the pager recreates that page.
            val page: View = pages[position]
            (container as ViewPager).addView(page)
            return page
        }

        //删除页卡
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pages[position])
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Returns an empty title while detached; otherwise position 0 gets cm_more_info and any
         * other position gets video_tutorials.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            if (!isAdded) {
                return ""
            }
            return if (position == 0) activity!!.getString(R.string.cm_more_info) else activity!!.getString(
                R.string.video_tutorials
            )
        }
    }
}
