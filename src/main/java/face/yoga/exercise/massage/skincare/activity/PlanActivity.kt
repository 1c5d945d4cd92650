/*
 * Shows one workout plan. The header has a cover image, the title, a completed-days count and a
 * progress bar. The list holds a description item, one entry per day from the progress model and a
 * trailing footer, plus at most one ad item spliced in at a computed position. onCreate reads the
 * plan and day index before super.onCreate, and initViews finishes the activity if no plan is
 * present. Every onResume rebuilds the list through refreshData. A process-wide PlanAdLoader
 * supplies the ad; its callback is cleared and the loader destroyed in onDestroy.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import app.adapters.AdItemAdapter
import app.adapters.DayDelegate
import adapters.EmptyItemAdapter
import app.adapters.ReadMoreItemAdapter
import ads.PlanAdLoader
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.subscription.SubscriptionChecker
import startup.ContextInitializer as CacheInitializer
import app.callbacks.AppBarOffsetListener
import app.callbacks.DialogClickListener3
import app.callbacks.MultiActionClickHandler
import app.callbacks.PlanAdCallback
import app.callbacks.PlanCallback
import app.callbacks.PlanItemClickListener.PlanFooterCallback
import app.callbacks.PlanInsetsListener
import app.callbacks.PlanItemDecoration
import app.callbacks.PlanPaddingListener
import app.callbacks.PlanTextRunnable
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.avo.DayVo
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import app.ui3.DurationFormatter
import app.ui3.RecyclerSetup
import app.listener.CallbackListener
import app.log.Logger2
import app.model2.AdItem
import app.model2.EmptyHolder
import app.model2.TextHolder
import app.workout.progress.DayProgressModel2
import typing.registry.MultiTypeAdapter2
import app.events.TaskRunnable
import app.strings.StringDecoder
import tasks.PostedTask
import app.core.EventLogger
import app.core.DisplayUtils
import app.core.FeatureFlags
import app.core.LayoutUtils
import app.core.UrlUtils

class PlanActivity : BaseActivity() {

    companion object {
        @JvmField
        val defaultValue: Int = 0
    }

    /**
     * Assigned only in initViews. Any access before that, or after initViews returned early for a
     * missing plan, throws.
     */
    lateinit var presenter: DayProgressModel2
    var adapter: MultiTypeAdapter2? = null
    /**
     * Backing list handed to the adapter by reference and mutated in place. It is laid out as a
     * description at 0, then the days, then the footer, with an ad item possibly inserted among
     * them.
     */
    val items = ArrayList<Any?>()

    var dayIndex = 0
    var extraCount = 0
    var workout: WorkoutData? = null

    var appBar: AppBarLayout? = null
    var coverView: GlideCoverView? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var countView: TextView? = null
    var paddedTopView: View? = null
    var paddedView: View? = null
    var marginView: View? = null
    var clickView: View? = null
    var recyclerView: RecyclerView? = null
    var placeholderView: View? = null
    var progressBar: ProgressBar? = null

    /** The plan's day this page was opened on, 0 for the plan itself. */
    val planMode: Int
        get() = dayIndex

    fun setLoading(loading: Boolean) {
        placeholderView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int = R.layout.activity_plan

    override fun initViews() {
        // Without a plan there is nothing to show, so the screen closes before any view is bound.
        if (workout == null) {
            finish()
            return
        }

        appBar = findViewById(R.id.appbar)
        coverView = findViewById(R.id.cover_view)
        titleView = findViewById(R.id.title_view)
        subtitleView = findViewById(R.id.subtitle_view)

        countView = findViewById(R.id.count_view)
        paddedTopView = findViewById(R.id.padded_top_view)
        paddedView = findViewById(R.id.padded_view)
        marginView = findViewById(R.id.margin_view)
        clickView = findViewById(R.id.click_view)
        recyclerView = findViewById(R.id.recycler_view)
        placeholderView = findViewById(R.id.placeholder_view)
        progressBar = findViewById(R.id.progress_bar)

        presenter = DayProgressModel2(dayIndex, this)

        appBar?.setExpanded(true, false)

        coverView?.setImage(UrlUtils.extractFileName(workout?.coverImage))

        LayoutUtils.flipViewForRtl(coverView)

        // Drops the space that follows a line break, so "A\n B" becomes "A\nB".
        val title = workout?.name?.replace("\n ", "\n")

        titleView?.text = title
        subtitleView?.text = title

        if (DisplayUtils.isLargeTablet(this)) {
            // Unit 0 is pixels, which matches the pixel values returned by getDimension.
            titleView?.setTextSize(0, resources.getDimension(R.dimen.capital))
            subtitleView?.setTextSize(0, resources.getDimension(R.dimen.bejeweled))
            countView?.setTextSize(0, resources.getDimension(R.dimen.window))
        }

        // Posting defers the runnable until the title view has been laid out.
        titleView?.post(PlanTextRunnable(this, title, defaultValue))
        updateCountAndProgress()

        populateItems()

        paddedView?.let { view ->
            val listener = PlanInsetsListener(view, this)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
            ViewCompat.requestApplyInsets(view)
        }

        // Removes any insets listener from the cover view. The null check covers layouts that have
        // no such view.
        findViewById<View>(R.id.iv_cover).apply {
            if (this != null) {
                val listener: OnApplyWindowInsetsListener? = null
                ViewCompat.setOnApplyWindowInsetsListener(this, listener)
            }
        }

        paddedTopView?.let { view ->
            val listener = PlanPaddingListener(view, this)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
            ViewCompat.requestApplyInsets(view)
        }

        // A negative top margin pulls the content up so it overlaps the header by
        // plan_content_overlap pixels. Reassigning the params applies the change.
        val params = marginView?.layoutParams as CoordinatorLayout.LayoutParams?
        if (params != null) {
            params.topMargin = -resources.getDimensionPixelOffset(R.dimen.plan_content_overlap)
        }
        marginView?.layoutParams = params

        paddedTopView?.setOnClickListener(MultiActionClickHandler(this, defaultValue))
        clickView?.setOnClickListener(DialogClickListener3(this, defaultValue))

        // Each item class in the list is mapped to the delegate that binds it. DayVo rows share
        // the presenter with the day delegate.
        adapter = MultiTypeAdapter2(null).also {
            it.register(TextHolder::class.java, ReadMoreItemAdapter())
            it.register(AdItem::class.java, AdItemAdapter())
            it.register(DayVo::class.java, DayDelegate(presenter, CallbackListener(this, 1)))
            it.register(EmptyHolder::class.java, EmptyItemAdapter(PlanFooterCallback(this)))
        }

        recyclerView?.let { RecyclerSetup.setLayoutManager(1, it) }

        // The adapter keeps this same list, so later in-place edits only need a notify call.
        adapter?.setItems(items)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(PlanItemDecoration(this))

        appBar?.addOnOffsetChangedListener(AppBarOffsetListener(this))

        recyclerView?.post(TaskRunnable(this, 3))




        // The observation is tied to this activity's lifecycle, so PlanCallback stops receiving
        // status changes once the activity is destroyed.
        SubscriptionChecker.statusLiveData.observe(this, LiveDataObserver(PlanCallback(this, defaultValue)))


        // No ad work happens when a subscription is active or the primary flag is unset.
        if (SubscriptionChecker.isSubscriptionActive(this) || !FeatureFlags.isPrimaryFlagSet(this)) {
            return
        }
        if (PlanAdLoader.instance == null) {
            PlanAdLoader.instance = PlanAdLoader()
        }
        // An ad already loaded is inserted after a 500 ms delay. Otherwise this activity registers
        // as the loader's callback and starts a load.
        if (PlanAdLoader.instance!!.adView != null) {
            recyclerView?.postDelayed(PostedTask(this, 1), 500L)
        } else {
            if (PlanAdLoader.instance == null) {
                PlanAdLoader.instance = PlanAdLoader()
            }
            PlanAdLoader.instance!!.callback =
                PlanAdCallback(this)
            if (PlanAdLoader.instance == null) {
                PlanAdLoader.instance = PlanAdLoader()
            }
            PlanAdLoader.instance!!.load(this)
        }

    }

    /**
     * Removes any existing ad item first, so at most one ever exists. The ad goes at index 2 plus
     * the selected day index, e.g. selected index 3 gives index 5. If the list has 5 or fewer
     * items nothing is inserted. Any exception is logged rather than thrown.
     */
    fun insertAdItem(updateView: Boolean) {
        try {
            removeAdItems(false)

            var adPosition = 2
            val dayPosition = presenter.selectedIndex
            if (dayPosition != 0) {
                adPosition += dayPosition
            }

            if (items.size <= adPosition) {
                return
            }

            if (items[adPosition] !is AdItem) {
                items.add(adPosition, AdItem())
                if (updateView) {
                    adapter?.notifyItemInserted(adPosition)
                }
            }
        } catch (e: Exception) {
            Logger2.log(
                StringDecoder.decode("", ""),
                e.toString()
            )
        }
    }

    /**
     * Appends to the list without clearing it, so callers that rebuild must clear it first. Throws
     * if the presenter has no days.
     */
    fun populateItems() {
        val text = workout?.content
        items.add(TextHolder().also {
            it.text = text
        })
        items.addAll(presenter.days!!)
        items.add(EmptyHolder())

        // An ad item is added here only if the shared loader already holds an ad view.
        if (PlanAdLoader.instance == null) {
            PlanAdLoader.instance = PlanAdLoader()
        }
        if (PlanAdLoader.instance!!.adView != null) {
            insertAdItem(false)
        }
    }

    /**
     * If the presenter refresh fails, the list is left unchanged. Otherwise the list is rebuilt in
     * place and the adapter refreshed in full. With updateUI the list scrolls back to the first
     * item.
     */
    fun refreshData(updateUI: Boolean) {
        try {
            presenter.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            items.clear()
            populateItems()
            adapter?.setItems(items)
            adapter?.notifyDataSetChanged()
            if (updateUI) {
                recyclerView?.scrollToPosition(defaultValue)
            }
            updateCountAndProgress()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing on an empty list. Removal goes through the iterator, which avoids a
     * ConcurrentModificationException while looping.
     */
    fun removeAdItems(updateView: Boolean) {
        if (items.size == defaultValue) {
            return
        }
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is AdItem) {
                iterator.remove()
            }
        }
        if (updateView) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A count of 0 shows the "give it a begin" text; any other count uses the same days-completed
     * format. The progress bar shows only when the truncated average is at least 1, so 0.7 hides
     * it. INVISIBLE keeps its layout space.
     */
    fun updateCountAndProgress() {
        val completeCount = presenter.completedCount
        countView?.text = if (completeCount == 0) {
            getString(R.string.give_it_a_begin)
        } else if (completeCount > 1) {
            getString(R.string.days_workout_completed, DurationFormatter.format(completeCount))
        } else {
            getString(R.string.days_workout_completed, DurationFormatter.format(completeCount))
        }

        if (presenter.averageProgress.toInt() > 0) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.progress = presenter.averageProgress.toInt()
        } else {
            progressBar?.visibility = View.INVISIBLE
        }
    }

    /**
     * Saved state takes priority over the launch intent, and the day index defaults to 0. Both
     * values are set before super.onCreate so they are ready for anything it runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsTracker.init(this)

        CacheInitializer.init(this)


        if (savedInstanceState != null) {
            dayIndex = savedInstanceState.getInt(StringDecoder.decode("", ""))
            workout = savedInstanceState.getSerializable(StringDecoder.decode("", "")) as WorkoutData?
        } else {
            dayIndex = intent?.getIntExtra(StringDecoder.decode("", ""), 0) ?: 0

            workout = intent?.getSerializableExtra(StringDecoder.decode("", "")) as WorkoutData?
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The callback is cleared before the loader is destroyed, so a late ad result is no longer
     * delivered to this activity.
     */
    override fun onDestroy() {
        if (PlanAdLoader.instance == null) {
            PlanAdLoader.instance = PlanAdLoader()
        }
        PlanAdLoader.instance!!.callback = null
        if (PlanAdLoader.instance == null) {
            PlanAdLoader.instance = PlanAdLoader()
        }
        PlanAdLoader.instance!!.destroy(this)
        super.onDestroy()
    }

    /**
     * Rebuilds the list without scrolling, then logs an analytics event whose parameters are
     * chosen by whether a day index is set.
     */
    override fun onResume() {
        super.onResume()

        refreshData(false)

        val event = StringDecoder.decode("", "")
        val first: String
        val second: String
        if (dayIndex == 0) {
            first = ""
            second = ""
        } else {
            first = ""
            second = ""
        }
        EventLogger.logEvent(this, event, StringDecoder.decode(first, second))
    }

    /**
     * Stores the day index and plan so that onCreate can restore them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(StringDecoder.decode("", ""), dayIndex)
        outState.putSerializable(StringDecoder.decode("", ""), workout)
    }

}
