/*
 * Shows one workout list's details and its workouts in a two-column grid. onCreate takes the list
 * and sortType from saved state or, on a fresh start, from the launching intent, and does so
 * before super.onCreate. initViews binds the views, fills the adapter and builds a FocusAreaState
 * helper around the adapter and list. The helper then follows the lifecycle: onResume starts
 * visibility tracking and posts its delayed task, onPause clears its pending ids, and onDestroy
 * marks it released and drops its queued callbacks.
 */
package face.yoga.exercise.massage.skincare.activity

import app.core.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.callbacks.ActivityClickListener
import app.callbacks.FocusInsetsListener
import app.callbacks.FocusScrollListener
import app.callbacks.MultiTaskRunnable2
import app.callbacks.ViewBundleHelper
import app.carousel.animation.ColumnSpacingDecoration
import face.yoga.exercise.massage.skincare.R
import app.text.TextFormatter
import app.calendar.WorkoutAdapter as PlanGeneratingFragment
import typing.registry.MultiTypeAdapter2
import scopes.LifecycleScopes
import app.strings.NetUtils
import app.core.AppConstants
import app.core.ContainsPredicate
import app.core.FocusAreaState
import app.core.ViewVisibility
import app.core.WorkoutExposureHandler

class FocusAreActivity : BaseActivity() {

    var workout: WorkoutListData? = null
    private var backButton: ImageView? = null
    private var scrollView: NestedScrollView? = null
    private var recyclerView: RecyclerView? = null
    private var contentView: TextView? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    private var countView: TextView? = null

    private var adapter: MultiTypeAdapter2? = null
    private var helper: FocusAreaState? = null
    /**
     * Restored in onCreate and saved in onSaveInstanceState under intExtraKey, with 1112 as the
     * fallback; initViews turns it into the message passed to FocusAreaState.
     */
    var sortType = 1112

    companion object {
        val launcher = Launcher
        val intExtraKey = NetUtils.decodeString("", "")

        object Launcher {
            // Puts the list and the int into the intent as extras; only an Activity context gets
            // the custom enter transition, and any other context starts the screen without one.
            fun start(activity: Context, workoutListData: WorkoutListData, workout: Int) {
                val intent = Intent(activity, FocusAreActivity::class.java).apply {
                    putExtra(NetUtils.decodeString("", ""), workoutListData)
                    putExtra(NetUtils.decodeString("", ""), workout)
                }
                activity.startActivity(intent)
                if (activity is Activity) {
                    activity.overridePendingTransition(R.anim.conponent_bottom_up, 2130772036)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_focus_detail
    }

    override fun initViews() {
        // Every later step dereferences workout with !!, so a missing list closes the screen
        // instead.
        if (workout == null) {
            finish()
            return
        }

        backButton = findViewById(R.id.iv_back_red)
        scrollView = findViewById(R.id.scroll_view)
        recyclerView = findViewById(R.id.rv_fde)
        contentView = findViewById(R.id.tv_content)
        titleView = findViewById(R.id.tv_title)
        subtitleView = findViewById(R.id.tv_sub_title)
        countView = findViewById(R.id.tv_video_count)

        backButton?.let {
            val inset = FocusInsetsListener(it, this)
            ViewCompat.setOnApplyWindowInsetsListener(it, inset)
            ViewCompat.requestApplyInsets(it)
        }
        backButton?.setOnClickListener(ActivityClickListener(this, 1))
        // One binder is registered for WorkoutData, so every entry of workoutDataList is drawn by
        // the same item view with WorkoutItemCallback handling its events.
        adapter = MultiTypeAdapter2(null as Any?)
        adapter!!.register(WorkoutData::class.java, PlanGeneratingFragment(-1, WorkoutItemCallback(this)))
        adapter?.setItems(workout!!.workoutDataList)
        // Title and subtitle both show the same localized, formatted name; if localize returns
        // null, the text is set to null.
        titleView?.text = LifecycleScopes.localize(workout!!.name)?.let { TextFormatter.format(it) }
        subtitleView?.text = LifecycleScopes.localize(workout!!.name)?.let { TextFormatter.format(it) }

        contentView?.apply {
            // A null or empty description hides the view, so it takes no space in the layout.
            visibility = if (workout!!.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        contentView?.text = workout!!.content
        // The format string gets the list size as its single argument, so a list of 12 workouts is
        // shown through video_count_common with 12.
        countView?.text = ViewBundleHelper.formatString(arrayOfNulls<Any>(1).also {
            it[0] = workout!!.workoutDataList.size
        }, 1, getString(R.string.video_count_common), "", "")
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.addItemDecoration(ColumnSpacingDecoration(resources.getDimension(R.dimen.recommend_workouts_item_space).toInt()))
        recyclerView?.adapter = adapter

        scrollView?.setOnScrollChangeListener(FocusScrollListener(this))

        helper = FocusAreaState(this, adapter, workout, AppConstants.getErrorMessage(sortType))
        // Hand the list and its scroll container to the exposure tracker
        helper?.let {
            // When dataSource is null the views are never handed over, and onResume then finds no
            // list or scroll view and skips tracking.
            if (it.dataSource != null) {
                it.recyclerView = recyclerView
                it.scrollView = scrollView
            }
        }
    }

    /**
     * Plays the reverse of the slide-up used by the launcher; this also runs when initViews closes
     * the screen for a missing list.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_anim_no, R.anim.conponent_top_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state wins over the intent, so a recreated screen keeps the list it was showing.
        workout = if (savedInstanceState == null) {
            intent?.getSerializableExtra(NetUtils.decodeString("", "")) as WorkoutListData?
        } else {
            savedInstanceState.getSerializable(NetUtils.decodeString("", "")) as WorkoutListData?
        }
        // Bundle.getInt returns 0 for a missing key rather than null, so the 1112 intent fallback
        // only applies when there is no saved state.
        sortType = savedInstanceState?.getInt(intExtraKey)
            ?: intent.getIntExtra(intExtraKey, 1112)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        helper?.let {
            // Setting released and clearing the handler's queue stops the delayed task posted in
            // onResume from running after the screen is gone.
            it.released = true
            it.mainHandler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        helper?.let {
            it.pendingIds.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking needs both the list and its scroll container, so it is skipped if initViews
        // never attached them.
        helper?.let { state ->
            val list = state.recyclerView
            if (list != null) {
                val scroll = state.scrollView
                if (scroll != null) {
                    ViewVisibility.trackVisibility(scroll, arrayOf<View>(list), ContainsPredicate(state), WorkoutExposureHandler(state))
                }
            }
        }
        helper?.let {
            // The flag is cleared before posting, so the task queued for 300 ms later sees the
            // helper as active again after a pause.
            it.released = false
            it.mainHandler.postDelayed(MultiTaskRunnable2(it, 1), 300L)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(NetUtils.decodeString("", ""), workout)
        outState.putInt(intExtraKey, sortType)
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start with the list's id, and only when a list was loaded.
        workout?.let {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""), it.id.toString())
        }
    }
}
