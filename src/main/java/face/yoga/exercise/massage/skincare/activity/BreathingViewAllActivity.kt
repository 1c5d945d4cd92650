/*
 * Shows every session from SessionHolder in a two-column grid inside a NestedScrollView, and
 * finishes when there are none. An ExposureTracker3 is wired to the scroll view, the list and the
 * screen height during initViews. onPause clears its tracking flags, and onResume re-enables it
 * and posts a delayed action after 300 ms. onDestroy marks it released and removes its pending
 * messages. onCreate sets how the status and navigation bars look.
 */
package face.yoga.exercise.massage.skincare.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SessionHolder
import app.callbacks.BreathingItemClickCallback
import app.callbacks.BreathingScrollListener
import app.callbacks.ClickDispatcher
import app.callbacks.DelayedActionRunnable4
import app.callbacks.ViewBundleHelper
import app.carousel.animation.ColumnSpacingDecoration
import app.core.DisplayUtils
import app.core.ExposureTracker3
import app.cosmetics.list.ResultListAdapter
import app.systembars.StatusBarHelper
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R

class BreathingViewAllActivity : BaseActivity() {
    companion object {
        const val initialValue: Int = 0
    }

    var adapter: ResultListAdapter? = null
    var exposureTracker: ExposureTracker3? = null
    var backButton: ImageView? = null
    var nestedScrollView: NestedScrollView? = null
    var recyclerView: RecyclerView? = null
    var subTitleTv: TextView? = null
    var countTv: TextView? = null
    var counterTitleTv: TextView? = null
    var headerView: android.view.View? = null
    var footerView: android.view.View? = null

    override fun getLayoutId(): Int = R.layout.breathing_exercise_view_all

    /**
     * A no-op override, so this screen applies none of the base class's top-inset handling.
     */
    override fun applyTopInsets(enabled: Boolean) {}

    override fun initViews() {
        backButton = findViewById(R.id.back_btn)
        nestedScrollView = findViewById(R.id.breathing_NestedScrollView)
        recyclerView = findViewById(R.id.breathing_recycler_view)
        val titleTv: TextView? = findViewById(R.id.name_title)
        subTitleTv = findViewById(R.id.title)
        countTv = findViewById(R.id.total_numbers)
        counterTitleTv = findViewById(R.id.total_title)
        // A null or empty session list makes the activity finish. The listeners and the tracker
        // below are still set up, because finish() does not end initViews.
        val data = SessionHolder.sessions
        if (!data.isNullOrEmpty()) {
            adapter = ResultListAdapter(data, BreathingItemClickCallback(this))
            counterTitleTv?.text = ViewBundleHelper.formatString(emptyArray<Any>(), 1, getString(R.string.breathing_counter_title), "", "")
            // Two columns, with spacing from ColumnSpacingDecoration based on the dp8 dimension.
            recyclerView?.layoutManager = GridLayoutManager(this, 2)
            recyclerView?.addItemDecoration(ColumnSpacingDecoration(resources.getDimension(R.dimen.dp8).toInt()))
            recyclerView?.adapter = adapter
        } else {
            finish()
        }
        backButton?.setOnClickListener(ClickDispatcher(this, 0))
        nestedScrollView?.setOnScrollChangeListener(BreathingScrollListener(this))

        val tracker = ExposureTracker3(this)
        exposureTracker = tracker
        val scrollView = nestedScrollView
        val listView = recyclerView
        // The tracker gets its views and screen height only when it holds a host activity, so with
        // no host those fields keep their defaults.
        val host = tracker.activity
        if (host != null) {
            tracker.recyclerView = listView
            tracker.scrollView = scrollView
            tracker.screenHeight = DisplayUtils.getScreenHeight(host)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // All four tracking flags are reset on pause; onResume turns tracking back on only through
        // its delayed runnable.
        exposureTracker?.let {
            it.isTracking = false
            it.isScrollTracked = false
            it.isItemTracked = false
            it.isExposed = false
        }
    }

    override fun onResume() {
        super.onResume()
        exposureTracker?.let {
            it.isReleased = false
            // Waits 300 ms before the tracker's action runs, and that pending post is what
            // onDestroy removes.
            it.handler.postDelayed(DelayedActionRunnable4(it, 2), 300L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.disableContrast(this, false)
        StatusBarHelper.setLightNavigationBar(this, false)
    }

    override fun onDestroy() {
        exposureTracker?.let {
            it.isReleased = true
            it.isTracking = false
            // Passing null removes every pending callback and message on this handler, including
            // any delayed action from onResume.
            it.handler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }
}
