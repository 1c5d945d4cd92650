/*
 * Drives a statistics screen. onViewReady looks up the views, shrinks label text to fit the screen
 * width, and sets up two RecyclerViews with MultiTypeAdapter2: a two-column grid of LabeledRange
 * entries and a vertical list of ProgressRecord headers and ProfileSnapshot cards. It also wires
 * click listeners and an exposure tracker on the scroll view. onResume calls refreshData, which
 * starts a background WorkoutTask at most once. updateStats rebuilds the eight grid entries from
 * timeA through timeH and refreshes the counters, and updateEmptyState switches between the list
 * and the empty view. Pause, hide and destroy callbacks stop the tracker, and pause and hide copy
 * seenIds into HistoryActivity.sentIds when historyPending is set.
 */
package app.ui8

import app.adapters.HeaderBinder
import adapters.StatsViewHolderFactory2
import app.adapters.WorkoutItemAdapter
import app.adapters.WorkoutTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.callbacks.ActionClickListener3
import app.callbacks.ClickDispatcher2
import app.text.TextFormat
import app.callbacks.DelayedActionTask as g_2
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import app.core.DayUtils as DateUtils2
import app.core.DisplayUtils
import app.core.StatsResult as DoubleBuffer
import app.core.ExposureTracker2
import app.core.LayoutUtils
import app.carousel.animation.ColumnSpacingDrawDecoration
import app.events.CaptureHelper
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.HistoryActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.views.WrapContentLinearLayoutManager
import fonts.FontLoader
import image.ImageLoader
import image.ImageRegistry
import lists.ListUtils
import app.locale.LanguageManager
import app.model2.LabeledRange
import app.model2.ListItem
import app.model2.ProfileSnapshot
import app.model2.ProgressRecord
import analysis.persistence.DiaryEntry
import typing.registry.MultiTypeAdapter2
import runnables.ResponseRunnable
import app.security.SignatureVerifier
import app.setup.AppInitializer as ContextInitializer
import app.strings.NetUtils
import tasks.IndexedRunnable
import app.format.StringFormatter
import app.locale.util.CompatUtils
import tracking.ScrollChangeListener
import app.context.AppContextHolder
import app.core.EventLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class StatsFragment : BaseFragment() {

    @JvmField
    var valueView: TextView? = null
    @JvmField
    var countView: TextView? = null
    @JvmField
    var totalView: TextView? = null
    @JvmField
    var summaryView: TextView? = null
    @JvmField
    var statsGrid: RecyclerView? = null
    @JvmField
    var headerLabel: TextView? = null
    @JvmField
    var favoriteButton: View? = null
    @JvmField
    var favoriteIcon: ImageView? = null
    @JvmField
    var shareView: TextView? = null
    @JvmField
    var vipIcon: ImageView? = null
    @JvmField
    var statsAdapter: MultiTypeAdapter2? = null
    /**
     * Backing list for statsAdapter. updateStats clears and refills it in place with eight
     * entries, then notifies the adapter.
     */
    @JvmField
    val statItems: ArrayList<LabeledRange> = ArrayList()
    @JvmField
    var scrollView: NestedScrollView? = null
    @JvmField
    var headerLayout: LinearLayout? = null
    @JvmField
    var leftPanel: LinearLayout? = null
    @JvmField
    var titleHolder: TextView? = null
    @JvmField
    var rightPanel: LinearLayout? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var bannerView: TextView? = null
    @JvmField
    var spacer: Space? = null
    @JvmField
    var listRecycler: RecyclerView? = null
    @JvmField
    var listAdapter: MultiTypeAdapter2? = null
    /**
     * Backing list for listAdapter. Whether it is empty decides if the list or the empty view is
     * shown, both at setup and in updateEmptyState.
     */
    @JvmField
    val listItems: ArrayList<ListItem> = ArrayList()
    /**
     * Read-only alias that returns the current listAdapter, including null before onViewReady has
     * run.
     */
    val adapter: MultiTypeAdapter2? get() = listAdapter
    @JvmField
    var emptyView: TextView? = null
    @JvmField
    var historyView: View? = null
    @JvmField
    var subLabel: TextView? = null
    @JvmField
    var captionView: TextView? = null
    @JvmField
    var menuView: TextView? = null
    @JvmField
    var infoView: TextView? = null
    @JvmField
    var primaryLabel: TextView? = null
    @JvmField
    var secondaryLabel: TextView? = null
    @JvmField
    var primaryGroup: Group? = null
    @JvmField
    var secondaryGroup: Group? = null
    @JvmField
    var badgeIcon: ImageView? = null
    @JvmField
    var cardOne: View? = null
    @JvmField
    var cardTwo: View? = null
    @JvmField
    var cardThree: View? = null
    @JvmField
    var cardOneIcon: ImageView? = null
    @JvmField
    var cardTwoIcon: ImageView? = null
    @JvmField
    var cardThreeIcon: ImageView? = null
    @JvmField
    var cardOneLabel: TextView? = null
    @JvmField
    var cardTwoLabel: TextView? = null
    @JvmField
    var cardThreeLabel: TextView? = null
    @JvmField
    val pendingItems: ArrayList<Any> = ArrayList()
    /**
     * Shown as plain text in valueView by updateStats.
     */
    @JvmField
    var count = ZERO
    /**
     * Shown as plain text in totalView by updateStats.
     */
    @JvmField
    var totalCount = ZERO
    /**
     * When true, updateStats swaps the favorite icon and disables favoriteButton so it cannot be
     * pressed again. When false, it re-enables the button.
     */
    @JvmField
    var favorited = false
    /**
     * Guard used by refreshData. compareAndSet lets the background load start at most once per
     * fragment instance, even when onResume runs many times.
     */
    @JvmField
    val loadStarted = AtomicBoolean(false)
    /**
     * Only the size of this list is used here, shown in countView.
     */
    @JvmField
    val selectedItems: ArrayList<Any> = ArrayList()
    @JvmField
    var pendingText: String? = null
    /**
     * timeA through timeH each feed one grid entry through DateUtils2.toRoundedMinutes. Their raw
     * sum feeds the summary text.
     */
    @JvmField
    var timeA = ZERO.toLong()
    @JvmField
    var dateLabel: String? = null
    @JvmField
    var timeB = ZERO.toLong()
    /**
     * Latch for showPrompt. While true, showPrompt(true) does nothing. onPause and
     * showPrompt(false) reset it.
     */
    @JvmField
    var dialogShown = false
    @JvmField
    var timeC = ZERO.toLong()
    @JvmField
    var timeD = ZERO.toLong()
    @JvmField
    var timeE = ZERO.toLong()
    @JvmField
    var timeF = ZERO.toLong()
    @JvmField
    var timeG = ZERO.toLong()
    @JvmField
    var timeH = ZERO.toLong()
    /**
     * Main-thread handler. onDestroy removes all of its pending callbacks and messages.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created lazily by loadThumbnail. On destroy it is detached from ImageRegistry.listeners and
     * its queue is drained.
     */
    @JvmField
    var imageLoader: ImageLoader? = null
    @JvmField
    var exposureTracker: ExposureTracker2? = null
    /**
     * Ids collected while the screen is visible. On pause or hide they are copied to
     * HistoryActivity.sentIds only when historyPending is true, and then cleared either way.
     */
    @JvmField
    val seenIds = HashSet<Long>()
    @JvmField
    var historyPending = false

    /**
     * Layout inflated by BaseFragment. Every findView id used in onViewReady must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_card
    }

    /**
     * Runs once the layout is inflated. The order matters: views are looked up first, then sized,
     * then given adapters, and only then wired with listeners and the tracker.
     */
    override fun onViewReady() {
        val ctx = context
        if (ctx != null) {
            // Initialization and signature verification run only when the fragment has a context,
            // before any view is touched.
            ContextInitializer.initialize(ctx)
            SignatureVerifier.verifySignature(ctx)
        }
        scrollView = this.findView(R.id.scroll_view) as NestedScrollView?
        statsGrid = this.findView(R.id.recycle_view) as RecyclerView?
        headerLabel = this.findView(R.id.tv_score_label) as TextView?
        favoriteIcon = this.findView(R.id.home_heard_icon) as ImageView?
        favoriteButton = this.findView(R.id.home_heard)
        countView = this.findView(R.id.count) as TextView?
        secondaryLabel = this.findView(R.id.duration_extra_label) as TextView?
        primaryLabel = this.findView(R.id.duration_label) as TextView?
        emptyView = this.findView(R.id.nodata) as TextView?
        valueView = this.findView(R.id.sk_value) as TextView?
        shareView = this.findView(R.id.share_card) as TextView?
        vipIcon = this.findView(R.id.vipiv) as ImageView?
        headerLayout = this.findView(R.id.header) as LinearLayout?
        leftPanel = this.findView(R.id.day_panel) as LinearLayout?
        titleHolder = this.findView(R.id.date_label) as TextView?
        rightPanel = this.findView(R.id.score_panel) as LinearLayout?
        titleView = this.findView(R.id.title_label) as TextView?
        bannerView = this.findView(R.id.ad_container) as TextView?
        spacer = this.findView(R.id.space) as Space?
        listRecycler = this.findView(R.id.recyclerView) as RecyclerView?
        summaryView = this.findView(R.id.summary_count) as TextView?
        historyView = this.findView(R.id.time_shape)
        subLabel = this.findView(R.id.sub_label) as TextView?
        totalView = this.findView(R.id.total_minutes) as TextView?
        captionView = this.findView(R.id.no_s) as TextView?
        menuView = this.findView(R.id.menu_image) as TextView?
        infoView = this.findView(R.id.review) as TextView?
        primaryGroup = this.findView(R.id.duration_group) as Group?
        secondaryGroup = this.findView(R.id.extra_group) as Group?
        badgeIcon = this.findView(R.id.follow_image) as ImageView?
        cardOne = this.findView(R.id.layout_score)
        cardTwo = this.findView(R.id.layout_green)
        cardThree = this.findView(R.id.layout_blue)

        // The three cards reuse one sub-layout with the same child ids. Each card's icon and label
        // are looked up inside that card's own subtree, not from the fragment root, which yields
        // three distinct pairs.
        cardOneIcon = cardOne?.findViewById(R.id.plus)
        cardTwoIcon = cardTwo?.findViewById(R.id.plus)
        cardThreeIcon = cardThree?.findViewById(R.id.plus)
        cardOneLabel = cardOne?.findViewById(R.id.exists)

        cardTwoLabel = cardTwo?.findViewById(R.id.exists)
        cardThreeLabel = cardThree?.findViewById(R.id.exists)
        // INVISIBLE, unlike GONE, keeps the icon's space, so the header layout does not shift
        // between supported and unsupported locales.
        if (MainActivity.isLocaleSupported()) {
            vipIcon?.visibility = View.VISIBLE
        } else {
            vipIcon?.visibility = View.INVISIBLE
        }
        // For right-to-left languages only the badge icon is mirrored. The other views keep their
        // orientation.
        if (LanguageManager.isRtlLanguage(AppContextHolder.getAppContext())) {
            badgeIcon?.let { LayoutUtils.flipViewForRtl(it) }
        }
        // The listener on the banner adjusts it to window insets. requestApplyInsets forces an
        // immediate inset dispatch, so the listener runs now and not only on the next inset
        // change.
        bannerView?.let { banner ->
            ViewCompat.setOnApplyWindowInsetsListener(
                banner,
                BottomMarginInsetsListener(banner, this)
            )
            ViewCompat.requestApplyInsets(banner)
        }

        // Posting delays the task until after the banner's next layout pass, when its size is
        // known.
        bannerView?.post(g_2(this, 3))

        // On this one device resolution the three counters use the fixed 22sp dimension, applied
        // in raw pixels.
        if (DisplayUtils.isDevice720x1208(context)) {
            val dimension = resources.getDimension(R.dimen.text_size_22sp)
            countView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                dimension
            )
            valueView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                dimension
            )
            totalView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                dimension
            )
        }
        titleView?.let {
            val titleStr = resources.getString(R.string.appweidgethost_1)
            CaptureHelper.setFormattedText("", "", titleStr, titleStr, it)
        }

        titleHolder?.let {
            val titleStr = resources.getString(R.string.appprovider_6)
            CaptureHelper.setFormattedText("", "", titleStr, titleStr, it)
        }
        // Picks the longest of three strings by character count, not by measured width. That
        // string stands in for the widest label when scaling below.
        var maxText = getString(R.string.lifecyclearraylist_4)
        if (maxText.length < getString(R.string.fullscreenactionbar_4).length) {
            maxText = getString(R.string.fullscreenactionbar_4)
        }

        if (maxText.length < getString(R.string.fragment_mine_home_ame).length) {
            maxText = getString(R.string.fragment_mine_home_ame)
        }
        Log.e(NetUtils.decodeString("", ""), "updateTopLayoutTextSize: maxText = $maxText")
        // Width available to each of the three top labels
        val maxWidth = (DisplayUtils.getRealWidthPx(context) - resources.getDimension(
            R.dimen.Sepal_Length_72
        )) / 3 - resources.getDimensionPixelSize(R.dimen.margin_19dp)
        // 测量最大文案宽度
        val textPaint = primaryLabel?.paint

        // Measured with primaryLabel's paint, so its font and size apply. If the label is missing
        // the width is 0, and the scaling step is skipped.
        val maxTextWidth = textPaint?.measureText(maxText) ?: 0f
        Log.e(NetUtils.decodeString("", ""), "maxWidth: maxWidth = $maxWidth, maxTextWidth = $maxTextWidth")

        // 计算缩放比例
        if (maxTextWidth > 0 && maxTextWidth > maxWidth) {
            val scale = maxWidth * 1f / maxTextWidth
            var textSize = primaryLabel?.textSize ?: 0f
            textSize = textSize * scale
            Log.e(NetUtils.decodeString("", ""), "scale:" + scale + " textSize = " + textSize)
            if (textSize > 0) {
                primaryLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                secondaryLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                subLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }

        headerLabel?.let {
            val titleStr = getString(R.string.terrainprivatehelper_3)
            CaptureHelper.setFormattedText("", "", titleStr, titleStr, it)
        }
        // Adapter for the two-column grid. It binds LabeledRange items only once the factory is
        // registered below.
        statsAdapter = MultiTypeAdapter2(null)
        var itemTextSize = 0f
        val statsContext = context
        if (statsContext != null) {
            val adapter = statsAdapter
            if (adapter != null) {
                // Shrink the item text so that the widest label fits the screen width
                if (isAdded && context != null) {
                    val measureView = TextView(context)
                    // The TextView is never attached to the layout. It only carries the item text
                    // size and font, so measurements match what the grid cells will draw.
                    measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131167245))
                    measureView.typeface = FontLoader.loadFont(2131296268, context!!)
                    val labels = listOf(
                        getString(R.string.fullscreenactionbar_5),
                        getString(R.string.lifecyclearraylist_7),
                        getString(R.string.tablappicture_2),
                        getString(R.string.fragment_mine_home_bme),
                        getString(R.string.lifecyclearraylist_3),
                        getString(R.string.growthpage_1),
                        getString(R.string.folclistview_3),
                        getString(R.string.platform_7)
                    )
                    // Finds the widest of the eight grid labels. These are the same eight strings
                    // updateStats uses, in the same order.
                    var maxLabelWidth = measureView.paint.measureText(labels[0])
                    for (index in 1 until labels.size) {
                        val labelWidth = measureView.paint.measureText(labels[index])
                        if (labelWidth > maxLabelWidth) {
                            maxLabelWidth = labelWidth
                        }
                    }
                    val availableWidth = DisplayUtils.getRealWidthPx(context!!) - resources.getDimension(2131165803)
                    // Example: available width 900 px and widest label 1200 px give labelScale
                    // 0.75. When the label fits, the scale stays 1 and the size is unchanged.
                    val labelScale = if (maxLabelWidth > availableWidth) availableWidth / maxLabelWidth else 1f
                    // If the fragment is not added, itemTextSize stays 0 and is passed to the
                    // factory as is.
                    itemTextSize = measureView.textSize * labelScale
                }
                adapter.register(LabeledRange::class.java, StatsViewHolderFactory2(statsContext, itemTextSize))
            }
        }
        statsAdapter?.setItems(statItems)
        statsGrid?.let {
            // Two columns, so the eight entries form four rows.
            it.layoutManager = GridLayoutManager(context, 2)
        }
        // Nested scrolling is turned off so the grid scrolls as part of the outer NestedScrollView
        // instead of on its own.
        statsGrid?.isNestedScrollingEnabled = false
        statsGrid?.adapter = statsAdapter
        val decorContext = context
        if (decorContext != null) {
            statsGrid?.let { gridRecycle ->
                val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.stats_margin_60)
                val verticalMargin = resources.getDimensionPixelOffset(R.dimen.library_message_67)
                val edgePadding = resources.getDimensionPixelOffset(R.dimen.secondary_padding_33)
                val edgePadding2 = resources.getDimensionPixelOffset(R.dimen.secondary_padding_33)
                val lineColor = ContextCompat.getColor(decorContext, R.color.Kosan_Smoke)
                val strokeWidth = resources.getDimensionPixelOffset(R.dimen.stream_bottom)
                val dashLen = resources.getDimension(R.dimen.dashed_length).toInt()

                // Only the dash length is passed to the decoration. The other dimensions and the
                // color read just above do not reach it.
                val itemDecoration2 = ColumnSpacingDrawDecoration(
                    dashLen
                )
                gridRecycle.addItemDecoration(itemDecoration2)
            }
        }
        // The list mixes two item types: ProgressRecord rows bound by HeaderBinder and
        // ProfileSnapshot cards bound by WorkoutItemAdapter. Removals on cards are reported
        // through ItemRemovalCallback.
        listAdapter = MultiTypeAdapter2(null)
        val li = context
        // Binders are registered only when there is a context and the fragment is added. Otherwise
        // the adapter has no binder for either type.
        if (li != null && isAdded) {
            val cardFactory = WorkoutItemAdapter(li)
            cardFactory.listener = ItemRemovalCallback(this)
            listAdapter?.register(
                ProgressRecord::class.java,
                HeaderBinder(li)
            )
            listAdapter?.register(ProfileSnapshot::class.java, cardFactory)
        }
        listRecycler?.isNestedScrollingEnabled = false
        listRecycler?.isFocusableInTouchMode = false
        // Non-scrolling list inside the scroll view, laid out by WrapContentLinearLayoutManager.
        listRecycler?.layoutManager = WrapContentLinearLayoutManager(context)

        val listItemsFinal = listItems
        listAdapter?.setItems(listItemsFinal)
        listRecycler?.adapter = listAdapter
        // Initial visibility at setup. Unlike updateEmptyState, this step does not touch
        // historyView.
        if (listItemsFinal.size > 0) {
            listRecycler?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE

        } else {
            emptyView?.visibility = View.VISIBLE
            listRecycler?.visibility = View.GONE
        }
        // Each view gets its own listener object holding this fragment. Two of them are shared
        // dispatcher classes selected by an integer argument.
        vipIcon?.setOnClickListener(ActionClickListener3(this, 5))
        leftPanel?.setOnClickListener(SkinAnalysisClickListener2(this))
        rightPanel?.setOnClickListener(DiaryWeekReportTimeClickListener(this))
        historyView?.setOnClickListener(HistoryClickListener(this))
        favoriteButton?.setOnClickListener(ClickDispatcher2(this, 4))
        shareView?.setOnClickListener(DiaryWeekReportClickListener2(this))
        menuView?.setOnClickListener(OpenCameraClickListener(this))
        infoView?.setOnClickListener(OpenDiaryClickListener(this))
        // The two header strings are handed to a runnable posted on headerLayout, so it runs after
        // the header has been laid out.
        val text = listOf(getString(R.string.appprovider_6), getString(R.string.appweidgethost_1))
        headerLayout?.post(
            IndexedRunnable(4, this, text)
        )
        val main = activity

        // The tracker is built with the current activity and a RecommendationClickHandler for this
        // fragment. It is kept in a field so lifecycle callbacks can stop and restart it.
        val exposureTracker = ExposureTracker2(main, RecommendationClickHandler(this))
        this.exposureTracker = exposureTracker

        val sv = scrollView

        val rv = listRecycler

        // Attach the tracker to the scrolling views only when it has an activity
        val trackerActivity = exposureTracker.host
        // The tracker is connected to the scroll view and list only when it has a host activity.
        // Scroll changes are then forwarded to it through ScrollChangeListener.
        if (trackerActivity != null) {
            exposureTracker.scrollView = sv
            exposureTracker.recyclerView = rv
            val screenH = DisplayUtils.getRealHeightPx(trackerActivity)
            sv?.setOnScrollChangeListener(ScrollChangeListener(exposureTracker))
        }
    }

    override fun setupViews() {
    }


    /**
     * Stops the tracker, drains every handler queue this fragment uses and unregisters the image
     * loader's listener before the fragment goes away. This keeps delayed work from running on a
     * dead fragment.
     */
    override fun onDestroy() {
        exposureTracker?.let {
            it.stopped = true
            it.tracking = false
            it.handler.removeCallbacksAndMessages(null)
        }
        mainHandler.removeCallbacksAndMessages(null)
        imageLoader?.apply {
            ImageRegistry.listeners.remove(listener)
            handler.removeCallbacksAndMessages(null)
            pending.clear()
        }
        super.onDestroy()
    }

    /**
     * The prompt follows visibility. Hiding flushes seenIds and stops tracking. Showing restarts
     * the tracker after 300 ms through ResponseRunnable.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        showPrompt(!hidden)
        if (hidden) {
            if (historyPending) {
                // Ids are copied before seenIds is cleared, so HistoryActivity.sentIds keeps them
                // after the local set is emptied.
                HistoryActivity.sentIds.addAll(seenIds)
            }
            seenIds.clear()
            exposureTracker?.let {
                it.tracking = false
                // Clearing reportedPositions lets the same positions be reported again the next
                // time the screen is shown.
                it.reportedPositions.clear()
            }
        } else {
            exposureTracker?.let {
                it.stopped = false
                it.handler.postDelayed(ResponseRunnable(it, 2), 300L)
            }
        }
    }

    /**
     * Mirrors the hidden branch of onHiddenChanged. Resetting dialogShown lets the next visible
     * resume show the prompt again.
     */
    override fun onPause() {
        super.onPause()
        if (historyPending) {
            HistoryActivity.sentIds.addAll(seenIds)
        }
        seenIds.clear()
        exposureTracker?.let {
            it.tracking = false
            it.reportedPositions.clear()
        }
        dialogShown = false

    }

    /**
     * refreshData is called every time, but it starts the load only on the first call. A hidden
     * fragment is still resumed, so the tracker and prompt restart only when it is visible.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        if (!isHidden) {
            exposureTracker?.let {
                it.stopped = false
                it.handler.postDelayed(ResponseRunnable(it, 2), 300L)
            }
            showPrompt(true)
        }
    }


    /**
     * Passing true notifies listAdapter of a full data change before visibility is updated. The
     * history view is shown only while the list has items.
     */
    fun updateEmptyState(requestLayout: Boolean) {
        if (requestLayout) {
            listAdapter?.notifyDataSetChanged()
        }
        if (listItems.size > 0) {
            historyView?.visibility = View.VISIBLE
            listRecycler?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE

        } else {
            historyView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
            listRecycler?.visibility = View.GONE
        }
    }

    /**
     * Binds a diary entry's image to imageView. Missing or empty entry content clears the image
     * and returns before any loader, placeholder or click listener is set up.
     */
    fun loadThumbnail(
        entry: DiaryEntry?,
        imageView: ImageView?,
        useDefaultPlaceholder: Boolean
    ) {
        if (entry == null || TextUtils.isEmpty(entry.content)) {
            imageView?.setImageDrawable(null)
            return
        }


        // 1) Create our loader on-demand
        if (imageLoader == null) {
            imageLoader = ImageLoader()
        }

        // 2) Only override the ImageView’s own placeholder if requested
        if (!useDefaultPlaceholder && imageView != null) {
            // When useDefaultPlaceholder is false, the status_bar drawable is set as the
            // placeholder. Otherwise the ImageView keeps whatever drawable it already has.
            imageView.setImageResource(R.drawable.status_bar)
        }
        // 3) Kick off the async fetch
        imageLoader?.load(
            entry,
            object : ImageLoader.Callback {
                // Glide.with(this fragment) ties the request to the fragment's lifecycle. When
                // imageView is null, the loaded file is not bound anywhere.
                override fun onFileLoaded(localFile: File?) {
                    NetUtils.decodeString("", "")
                    if (imageView != null)
                        Glide.with(this@StatsFragment).asDrawable().load(localFile).into(imageView)

                }

                // Failures are ignored, so the image view keeps its placeholder or previous
                // drawable.
                override fun onLoadFailed(reason: String?, e: Exception) {
                    NetUtils.decodeString("", "")
                }
            },
            false
        )

        // 4) Finally register your click
        imageView?.setOnClickListener(DiaryDateClickListener(this, entry))
    }

    /**
     * The second argument goes to cardThree and the third to cardTwo, matching the blue and green
     * parameter names rather than the card numbering.
     */
    fun setCardVisibility(scoreVisible: Int, blueVisible: Int, greenVisible: Int) {
        cardOne?.visibility = scoreVisible
        cardThree?.visibility = blueVisible
        cardTwo?.visibility = greenVisible
    }

    /**
     * With true, logs an event and starts ActivityResultHandler in the background once, until
     * dialogShown is reset. False only resets the latch.
     */
    fun showPrompt(show: Boolean) {
        if (show) {
            if (!dialogShown) {
                EventLogger.logEvent(context, NetUtils.decodeString("", ""), "")
                CompatUtils.runInBackground(ActivityResultHandler(this), 31)
                dialogShown = true
            }

        } else {
            dialogShown = false
        }
    }


    /** Starts the background load once; later calls are ignored. */
    fun refreshData() {
        val flags = 7 or 1
        // compareAndSet flips the flag atomically, so two quick calls cannot both start the task.
        if (!loadStarted.compareAndSet(false, true)) {
            return
        }
        CompatUtils.runInBackground(WorkoutTask(this, 1), 31)
    }

    /**
     * @param layoutChanged whether to notify the list adapter of a data change.
     * Rebuilds the stat entries and rebinds the views.
     */
    fun updateStats(layoutChanged: Boolean) {
        // Returns early when the fragment is not attached, because getString and view access below
        // need an attached fragment.
        if (!isAdded) return

        countView?.text = selectedItems.size.toString() + ""
        valueView?.text = "$count"

        totalView?.text = totalCount.toString() + ""
        if (favorited) {
            favoriteIcon?.setImageResource(R.drawable.album_add_normal)
            favoriteButton?.isEnabled = false
        } else {
            favoriteIcon?.setImageResource(R.drawable.quick_chat_uncheck)
            favoriteButton?.isEnabled = true
        }
        // Clearing first keeps repeated calls from piling up duplicate entries.
        statItems.clear()


        // Each entry pairs a label, an icon and a rounded value. The order matches the label list
        // measured in onViewReady.
        statItems.add(
            LabeledRange(
                getString(R.string.fullscreenactionbar_5),
                R.drawable.tab_home,
                DateUtils2.toRoundedMinutes(this.timeA)
            )
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.lifecyclearraylist_7), R.drawable.tab_feeds,
                DateUtils2.toRoundedMinutes(timeB)
            ))
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.tablappicture_2), R.drawable.tab_channel,
                DateUtils2.toRoundedMinutes(timeC)
            ))
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.fragment_mine_home_bme), R.drawable.tab_mine,
                DateUtils2.toRoundedMinutes(timeD)
            ))
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.lifecyclearraylist_3), R.drawable.upload_notice,
                DateUtils2.toRoundedMinutes(timeE)
            ))
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.growthpage_1), R.drawable.duration,
                DateUtils2.toRoundedMinutes(timeF)
            ))
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.folclistview_3), R.drawable.upload_rec,
                DateUtils2.toRoundedMinutes(timeG)
            ))
        )
        statItems.add(
            (LabeledRange(
                getString(R.string.platform_7), R.drawable.oil_ic,
                DateUtils2.toRoundedMinutes(timeH)
            ))
        )
        statsAdapter?.notifyDataSetChanged()
        // The total rounds the raw sum of all eight values. It is not built by adding the eight
        // rounded figures shown in the grid.
        val total =
            DateUtils2.toRoundedMinutes(timeA + timeB + timeC + timeD + timeE + timeF + timeG + timeH)

        summaryView?.let {
            val tmpl = getString(R.string.tablappicture_4)
            // The rounded total is substituted into the template string as its only argument.
            it.text = TextFormat.formatString(arrayOf<Any>(total), 1, tmpl, "", "")
        }

        // The layoutChanged flag is passed on, so listAdapter is notified only when the caller
        // asks for it.
        updateEmptyState(layoutChanged)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmField
        val ZERO = 0

        init {
            NetUtils.decodeString("", "")
        }

        /**
         * Turns one slot into list rows: a ProgressRecord header summarising the slot's
         * ProfileSnapshot items, followed by the slot's other items. A null slot or null item list
         * yields an empty list.
         */
        @JvmStatic
        fun buildStatList(window: DoubleBuffer.Slot?): ArrayList<ListItem> {
            val items = arrayListOf<ListItem>()
            if (window == null) return items
            val list = (window.items as ArrayList<ProfileSnapshot>?) ?: return items
            val total = list.size
            var elapsedSum = 0L
            var scoreSum = 0.0
            for (tx in list) {
                // Example: snapshots with (endTime 100, updatedAt 20) and (50, 0) and scores 3.0
                // and 4.5 give elapsed 170, ratio 7.5 and status 2.
                elapsedSum += tx.endTime + tx.updatedAt
                scoreSum += tx.score
            }
            // The header uses the slot's start and end. Status holds the snapshot count, elapsed
            // the summed times, and ratio the summed scores.
            val header = ProgressRecord(window.start, window.end).apply {
                status = total
                elapsed = elapsedSum
                ratio = scoreSum
            }
            items.add(header)
            items.addAll(window.others as ArrayList<ListItem>)
            if (items.size > 0) {
                // Only a ProfileSnapshot returned by ListUtils.getFromEnd(items, 1) is marked
                // checked. If that item is the header or another type, nothing is marked.
                when (val last = ListUtils.getFromEnd(items, 1) as ListItem) {
                    is ProfileSnapshot -> last.isChecked = true
                }

            }
            return items
        }

        /**
         * Parses inputDate with a pattern in the default locale and reformats it.
         * SimpleDateFormat.parse throws ParseException when the input does not match the pattern.
         */
        @JvmStatic
        fun formatDate(inputDate: String): String {

            // Step 1: Parse the input date
            val inputFormat = SimpleDateFormat(NetUtils.decodeString("", ""), Locale.getDefault())
            val date: Date? = inputFormat.parse(inputDate)

            // Step 2: Get components
            val currentLocale = Locale.getDefault()
            val currentLanguage = currentLocale.language
            // For one language the result is assembled from three separate formatters, joined as
            // year, a space, the third part, a comma and the first part. For every other language
            // a single formatter in the current locale is used.
            if (currentLanguage == NetUtils.decodeString("", "")) {
                val endFormat = SimpleDateFormat(NetUtils.decodeString("", ""), Locale.ENGLISH)
                val yearFormat = SimpleDateFormat(NetUtils.decodeString("", ""), Locale.ENGLISH)
                val monthFormat =
                    SimpleDateFormat(NetUtils.decodeString("", ""), Locale(NetUtils.decodeString("", "")))
                val monthName = endFormat.format(date)
                val year = yearFormat.format(date)
                val day = monthFormat.format(date)

                return StringFormatter.join(year, " ", day, ", ", monthName)

            } else {
                return SimpleDateFormat(
                    NetUtils.decodeString("", ""),
                    currentLocale
                ).format(date)

            }
        }

    }
}
