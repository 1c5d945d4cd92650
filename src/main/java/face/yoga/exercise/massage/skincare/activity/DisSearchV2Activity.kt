/*
 * Runs the search screen: a search field above two stacked lists, a sectioned recommendation list
 * shown while the query is empty and a flat result list shown while searching. The shared
 * DisSearchClickHandler is created in onCreate before super.onCreate and is handed to both
 * adapters, to each background SearchTask, and to the LoadWorkoutsTask that onCreate starts on a
 * plain Thread with the two maps from the intent. search(query) uses the searching flag to switch
 * lists and fonts only when the query goes between empty and non-empty, and it starts a SearchTask
 * for every non-empty query. The back view and the back key both end in exitSearch, which logs the
 * quit event with the current keyword when it is non-empty and then finishes.
 */
package face.yoga.exercise.massage.skincare.activity

import math.MathUtil
import app.text.TextFormatter
import app.util6.AppConfig
import app.ui3.DurationFormatter
import app.explore2.ErrorReporter
import events.ExploreLock
import language.LanguageUtils
import app.core.LayoutUtils
import app.core.SeenItemScrollListener
import app.core.ViewVisibility
import app.core.UrlUtils
import app.cosmetics.list.DisSearchClickHandler
import app.cosmetics.list.SearchTask
import app.cosmetics.list.LoadWorkoutsTask
import ui.InsetsListener
import app.callbacks.ViewBundleHelper
import app.callbacks.ResultForwarder
import app.callbacks.DisSearchCountFunction
import app.callbacks.SearchResultsCallback
import app.callbacks.SearchCloseClickListener
import app.callbacks.DisSearchTextMeasurer
import app.callbacks.ReportExposureFunction
import app.callbacks.FragmentDismissFunction
import app.callbacks.SearchResultClickListener
import app.callbacks.SearchQueryListener
import app.callbacks.BrandResultCallback
import ui.SearchScrollChangeListener
import app.locale.util.CompatUtils
import locale.LocaleManager
import app.core.EventLogger
import fonts.FontLoader as FontUtil
import app.locale.LanguageManager
import workout.ResultBundle
import app.workout.ui.TextListAdapter
import app.workout.ui.CoverListAdapter
import app.workout.ui.WorkoutListAdapter
import app.workout.ui.WorkoutAdapter
import app.carousel.animation.ColumnSpacingDecoration
import app.carousel.animation.SpacingItemDecoration
import extensions.inflateView
import base.BaseActivity
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.avo.module.DisSearchConfigAdapter
import com.google.gson.avo.module.WorkoutData

class DisSearchV2Activity : BaseActivity(), View.OnClickListener {
    var backView: TextView? = null
    var emptyView: TextView? = null
    var historyList: RecyclerView? = null
    /** Positions of the recommended rows already reported as seen. */
    val historyIds = HashSet<Int>()
    var resultList: RecyclerView? = null
    /**
     * The text field inside the SearchView, looked up by the support library's search_src_text id;
     * it stays null if that lookup fails.
     */
    @JvmField var searchInput: EditText? = null
    @JvmField
    var keyword = ""

    /**
     * True while the result list is showing. search flips the list and the font only when this
     * flag changes, so typing further characters does not reswitch views.
     */
    var searching = false

    /**
     * Assigned in onCreate before super.onCreate, then passed to both adapters, SearchTask and
     * LoadWorkoutsTask; initViews passes whatever value it holds at that moment.
     */
    var searchSource: DisSearchClickHandler? = null

    @JvmField
    var historyAdapter: SectionAdapter? = null
    var resultAdapter: SearchResultAdapter? = null

    var pendingQuery: SeenItemScrollListener? = null
    val lock = ExploreLock()
    val exposedPositions = ArrayList<Int>()

    @JvmField
    var searchView: SearchView? = null

    companion object {
        /**
         * Intent key for the starting keyword; onCreate reads it with !!, so a launch without this
         * extra throws.
         */
        val KEYWORD_EXTRA = NetUtils.decodeString("", "")

        /**
         * Intent keys for two serialized Map<Long, Any?> extras; if either is missing or not a
         * Map, onCreate uses an empty map.
         */
        val SEARCH_RESULT_EXTRA = NetUtils.decodeString("", "")
        val SEARCH_CONFIG_EXTRA = NetUtils.decodeString("", "")
    }

    override fun getLayoutId(): Int = R.layout.activity_search2

    /**
     * Wires the screen in a fixed order: window insets, view lookups, styling and listeners for
     * the search field, visibility tracking and scroll listeners, adapters, and then the starting
     * state (recommendations shown).
     */
    override fun initViews() {
        searchView = findViewById<SearchView>(R.id.search_view)
        searchView?.let {
            // requestApplyInsets asks for a new insets dispatch, so InsetsListener runs even when
            // insets were already delivered before it was set.
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsListener())
            ViewCompat.requestApplyInsets(it)
        }

        backView = findViewById(R.id.back)
        historyList = findViewById(R.id.history_list)
        resultList = findViewById(R.id.result_list)
        emptyView = findViewById(R.id.empty_view)

        // Every step in this try shares one catch, so an exception (for example a missing child
        // view or the layout-params cast below) is only printed and skips all later steps,
        // including the query and close-button listeners.
        try {
            searchInput = searchView?.findViewById(R.id.search_src_text)
            searchInput?.apply {
                // Limits the query to 80 characters.
                setFilters(arrayOf<InputFilter>( InputFilter.LengthFilter(80)
                ))
                setTextColor(resources.getColor(R.color.lib_color_main_title))
                setHintTextColor(resources.getColor(R.color.lib_color_content))
                typeface = FontUtil.getTypeface(R.font.lib_explore_app_font_bold, this@DisSearchV2Activity)
                AppConfig.getInstance()
                // Chooses between two text sizes by comparing the current language code with a
                // fixed value: the smaller dimension on a match, the standard one otherwise.
                if (TextUtils.equals(LanguageUtils.getLanguageCode(), NetUtils.decodeString("", ""))) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.lib_explore_top_bar_text_size_less))
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.lib_explore_top_bar_text_size))
                }
            }
            // Swap the cursor drawable of the search field through reflection
            try {
                // This sits in its own try so that a reflection failure is printed without
                // skipping the SearchView setup that follows.
                TextView::class.java.getDeclaredField(NetUtils.decodeString("", "")).apply {
                    isAccessible = true
                    set(searchInput, R.drawable.lib_explore_edittext_cursor)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            searchView?.apply {
                val searchGo = findViewById<ImageView>(R.id.search_go_btn)
                val params = searchGo.layoutParams
                (params as LinearLayout.LayoutParams).marginStart = 0
                searchGo.layoutParams = params
                val closeButton = findViewById<ImageView>(R.id.search_close_btn)
                val size = resources.getDimension(R.dimen.lib_explore_dp_18).toInt()
                closeButton.setPadding(size, 0, size, 0)
                findViewById<View>(R.id.search_badge).background = null
                findViewById<View>(R.id.search_plate).background = null
                // Keeps the field expanded, so the query editor shows at once with no search icon
                // to tap first.
                setIconifiedByDefault(false)
                queryHint = getString(R.string.AL_0413_ad6)
                // Query text changes go to SearchQueryListener with this activity.
                setOnQueryTextListener(
                    SearchQueryListener(
                        this@DisSearchV2Activity
                    )
                )
                findViewById<View>(R.id.search_close_btn)
                    ?.setOnClickListener(SearchCloseClickListener(this@DisSearchV2Activity))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        historyList?.let {
            var interrogator =
                DisSearchCountFunction(this@DisSearchV2Activity)
            // Tracks which recommendation rows become visible through DisSearchCountFunction; the
            // last argument is 1 here, while the hot grid in SectionAdapter passes 3.
            ViewVisibility.observeRecyclerViewWithDefaults(it, interrogator, 1)
        }

        // Two separate listeners watch the recommendation list: a RecyclerView scroll listener and
        // a View scroll-change listener, both holding the activity.
        historyList?.addOnScrollListener(
            SearchScrollListener(
                this@DisSearchV2Activity
            )
        )
        historyList?.let {
            val layoutManager = LinearLayoutManager(this@DisSearchV2Activity)
            it.layoutManager = layoutManager
            // Both adapters receive searchSource as it is now; if it were null, the hot and cover
            // sections would throw at navigator!! when bound.
            historyAdapter = SectionAdapter(searchSource)
            it.adapter = historyAdapter
        }
        resultList?.let {
            it.layoutManager = LinearLayoutManager(this)
            resultAdapter = SearchResultAdapter(searchSource)
            it.adapter = resultAdapter
        }
        historyList?.setOnScrollChangeListener(
            SearchScrollChangeListener(
                this
            )
        )
        // Starts with recommendations showing; the result list stays INVISIBLE until the first
        // non-empty query.
        switchResultView(true)
        // The layout must contain the back view, or !! throws here.
        backView!!.setOnClickListener(this)
    }

    /**
     * Both branches do the same thing: log the quit event when keyword is non-empty, then finish.
     * Because searchSource is set in onCreate before this can run, the second path is the one
     * normally taken.
     */
    fun exitSearch() {
        if (searchSource == null) {
            if (keyword.isNotEmpty()) {
                ErrorReporter.logEvent("explore_search_page_search_quit", keyword)
            }
            finish()
            return
        }
        if (keyword.isNotEmpty()) {
            ErrorReporter.logEvent("explore_search_page_search_quit", keyword)
        }
        if (searchSource != null) {
            finish()
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden list keeps its place in the layout. An event
     * is logged only when switching to the result list.
     */
    fun switchResultView(showHistory: Boolean) {
        if (showHistory) {
            historyList?.visibility = View.VISIBLE
            resultList?.visibility = View.INVISIBLE
        } else {
            EventLogger.log(this@DisSearchV2Activity, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            historyList?.visibility = View.INVISIBLE
            resultList?.visibility = View.VISIBLE
        }
    }

    /**
     * Example: with searching false, typing "a" sets keyword, sets searching, swaps to the regular
     * font, shows results and starts a SearchTask; then "ab" only starts a new task; clearing the
     * field hides emptyView, restores the bold font and shows recommendations again without
     * starting a task.
     */
    fun search(query: String) {
        // A theme color resolved on every call and passed to SearchTask together with the query.
        val value1 = ContextCompat.getColor(this@DisSearchV2Activity, R.color.lib_explore_fce348)
        keyword = query
        if (TextUtils.isEmpty(query)) {
            emptyView?.visibility = View.GONE
            if (searching) {
                searching = false
                searchInput?.typeface =
                    FontUtil.getTypeface(R.font.lib_explore_app_font_bold, this@DisSearchV2Activity)
                switchResultView(true)
            }
            return
        }
        if (!searching) {
            searching = true
            searchInput?.typeface =
                FontUtil.getTypeface(R.font.lib_explore_app_font_regular, this@DisSearchV2Activity)
            switchResultView(false)
        }
        // The view switch above happens even when no task can be started because searchSource or
        // resultAdapter is missing.
        if (searchSource == null || resultAdapter == null) {
            return
        }
        // Each task gets its own callback bound to its query, so a result can be matched to the
        // query that started it.
        var searchResultListener = SearchResultsCallback(this@DisSearchV2Activity, query)
        // Runs the search off the main thread through CompatUtils; the second argument is passed
        // as is.
        CompatUtils.runInBackground(SearchTask(query, searchSource!!, value1, searchResultListener), 31)
    }

    /**
     * Wraps the base context with LocaleManager so resources resolve in the chosen language; if
     * wrapping throws, the plain context is attached so the activity can still start.
     */
    override fun attachBaseContext(context: Context) {
        try {
            super.attachBaseContext(LocaleManager.instance.wrap(context))
        } catch (e: Exception) {
            e.printStackTrace()
            super.attachBaseContext(context)
        }
    }

    /**
     * Only the back view registers this activity as its click listener, in initViews.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.back) {
            exitSearch()
        }
    }


    /**
     * searchSource is created before super.onCreate so it already exists for any setup that
     * super.onCreate triggers. After that, the intent is read and LoadWorkoutsTask runs on a new
     * Thread, sending its results through ResultForwarder.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (searchSource == null) {
            searchSource = DisSearchClickHandler(this@DisSearchV2Activity)
        }
        super.onCreate(savedInstanceState)
        if (searchSource == null) {
            exitSearch()
        } else {
            EventLogger.log(this@DisSearchV2Activity, NetUtils.decodeString("", ""), "")
            // The as? check sees only that the extra is a Map; because of type erasure the Long
            // keys and the values are not checked here.
            val kCandidates = (intent.getSerializableExtra(SEARCH_CONFIG_EXTRA) as? Map<Long, Any?>) ?: emptyMap()
            val kResults = (intent.getSerializableExtra(SEARCH_RESULT_EXTRA) as? Map<Long, Any?>) ?: emptyMap()
            keyword = intent.getStringExtra(KEYWORD_EXTRA)!!
            if (searchSource == null) {
                exitSearch()
            } else {
                var forwarder = ResultForwarder(this@DisSearchV2Activity)
                var task = LoadWorkoutsTask(searchSource!!, this@DisSearchV2Activity, kCandidates, kResults, forwarder)
                Thread(task).start()
            }
        }
    }

    /**
     * The back key is consumed here and goes through exitSearch, so leaving with the key logs the
     * quit event just like the on-screen back view.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSearch()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Binds one section per ResultBundle. The bundle's key is compared with four localized titles,
     * and the match decides the layout, adapter, spacing and visibility tracking of the nested
     * list inside that section.
     */
    class SectionAdapter(val navigator: DisSearchClickHandler?) :
        RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {
        /**
         * Entries are cast to ResultBundle when bound; a null entry binds nothing and leaves the
         * holder as it was.
         */
        @JvmField
        val items = ArrayList<Any?>()
        var recyclerView: RecyclerView? = null
        @JvmField var lastWidth = -1f

        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            // A non-null entry of another type throws ClassCastException on this cast.
            val bucket = items[position] as ResultBundle?
            if (bucket != null) {
                val rawKey = bucket.key
                val formatted = TextFormatter.format(rawKey)

                val titleView = holder.titleView
                // The title shown is TextFormatter's output, but the comparisons below use the raw
                // key.
                titleView.setText(formatted)
                val rows = bucket.items
                val rawKey1 = holder.itemView.context.getString(R.string.AL_0404_ad15)
                if (rawKey.equals(rawKey1)) {
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.drawable.icon_search_hot, 0
                    )
                }

                val rawKey2 = holder.itemView.context.getString(R.string.AL_0404_ad15)
                val equals = rawKey.equals(rawKey2)
                val recyclerView = holder.listView
                // Section holders are recycled, so decorations and scroll listeners from an
                // earlier bind are removed first; otherwise spacing would stack with each rebind.
                while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
                recyclerView.clearOnScrollListeners()
                if (equals) {
                    // Hot section: a vertical two-column grid (orientation 1 is vertical) with 7dp
                    // column spacing; navigator must be non-null here.
                    val adapter = TextListAdapter(navigator!!, rows)
                    val layoutManager = GridLayoutManager(holder.itemView.context, 2, 1, false)
                    val gridDecoration = ColumnSpacingDecoration(
                        holder.itemView.context.getResources().getDimension(R.dimen.lib_explore_dp_7).toInt()
                    )
                    // 添加曝光检测
                    ViewVisibility.observeRecyclerViewWithDefaults(
                        holder.listView, BrandResultCallback(adapter, 1), 3
                    )
                    recyclerView.layoutManager = layoutManager
                    recyclerView.addItemDecoration(gridDecoration)
                    recyclerView.adapter = adapter
                } else {
                    val rawKey3 = holder.itemView.context.getString(R.string.AL_0405_ad16)
                    if (rawKey.equals(rawKey3)) {
                        // Cover section: a horizontal row with 9dp spacing; DisSearchTextMeasurer
                        // gets this adapter and the bundle, and navigator must be non-null.
                        val adapter = CoverListAdapter(
                            navigator!!, rows, DisSearchTextMeasurer(this, bucket)
                        )
                        val layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                        val spacingDecoration = SpacingItemDecoration(
                            holder.itemView.context.getResources()
                                .getDimensionPixelSize(R.dimen.lib_explore_dp_9)
                        )
                        // 添加曝光检测
                        ViewVisibility.observeRecyclerViewWithDefaults(
                            holder.listView, ReportExposureFunction(adapter), 1
                        )
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = adapter
                        recyclerView.addItemDecoration(spacingDecoration)
                    } else {
                        val rawKey4 = holder.itemView.context.getString(R.string.AL_0406_ad17)
                        if (rawKey.equals(rawKey4)) {
                            // Workout row section: a horizontal row with 17dp spacing; the
                            // nullable navigator is passed through as is.
                            val adapter = WorkoutListAdapter(navigator, rows)
                            val layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                            val spacingDecoration = SpacingItemDecoration(
                                holder.itemView.context.getResources()
                                    .getDimensionPixelSize(R.dimen.lib_explore_dp_17)
                            )
                            // 添加曝光检测
                            ViewVisibility.observeRecyclerViewWithDefaults(
                                holder.listView, FragmentDismissFunction(
                                    adapter,
                                    0
                                ), 1
                            )
                            recyclerView.layoutManager = layoutManager
                            recyclerView.adapter = adapter
                            recyclerView.addItemDecoration(spacingDecoration)
                        } else {
                            val rawKey5 = holder.itemView.context.getString(R.string.AL_0407_ad18)
                            if (rawKey.equals(rawKey5)) {
                                // Workout grid section: two columns with 15dp side padding and no
                                // decoration. This nested list is the one kept in the adapter's
                                // recyclerView field.
                                val adapter = WorkoutAdapter(navigator, rows)
                                val layoutManager = GridLayoutManager(holder.itemView.context, 2)
                                val margin = holder.itemView.context.resources.getDimension(R.dimen.lib_explore_dp_15).toInt()
                                recyclerView.setPadding(margin, 0, margin, 0)
                                recyclerView.layoutManager = layoutManager
                                recyclerView.adapter = adapter
                                this.recyclerView = recyclerView
                            }
                        }
                    }
                }
            }
        }

        /**
         * One view type only; the title and nested list are looked up once here and cached on the
         * holder for every later bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
            val root = parent.inflateView(R.layout.item_search_result_section2, parent, false)
            val holder = SectionViewHolder(root)
            val titleView = root.findViewById<TextView>(R.id.title_view)
            val listView = root.findViewById<RecyclerView>(R.id.list_item)
            holder.titleView = titleView
            holder.listView = listView
            return holder
        }


        override fun getItemCount(): Int = items.size

        /**
         * Both fields are set in onCreateViewHolder right after construction; reading them earlier
         * would throw.
         */
        inner class SectionViewHolder(root: View) :
            RecyclerView.ViewHolder(root) {
            lateinit var titleView: TextView
            lateinit var listView: RecyclerView
        }
    }

    /**
     * Binds flat search results. Each item is a SearchResultVo, and when its item is WorkoutData
     * the row also gets a number, a cover image and a duration.
     */
    class SearchResultAdapter(val navigator: DisSearchClickHandler?) :
        RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder>() {
        val items = ArrayList<Any?>()
        var lastKeyword = ""

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
            val root = parent.inflateView(R.layout.item_search_result2, parent, false)
            return ResultViewHolder(root)
        }

        override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
            // Items are cast to SearchResultVo; a null entry binds nothing and sets no click
            // listener.
            val vo = items[position] as DisSearchConfigAdapter.SearchResultVo?
            if (vo != null) {
                val label = vo.titleString
                holder.titleView.setText(label)
                val raw = vo.item
                // Only WorkoutData items fill the number, cover and duration views; other types
                // set just the title and the click listener.
                if (raw is WorkoutData) {
                    val counter = holder.numberView
                    counter?.setText(raw.id.toString())
                    val workout = raw
                    val coverFile = UrlUtils.getImageUrl(workout.thumbnail)
                    val modFile = UrlUtils.getImageUrl(workout.modImage)
                    // The thumbnail is used first and modImage only as fallback; when both URLs
                    // are empty, no image is set.
                    if (!TextUtils.isEmpty(coverFile)) {
                        holder.coverView.setImage(coverFile)
                    } else if (!TextUtils.isEmpty(modFile)) {
                        holder.coverView.setImage(modFile)
                    }
                    val radius = holder.coverView.context.resources.getDimensionPixelOffset(R.dimen.lib_explore_dp_12)
                    holder.coverView.setRadius(radius.toFloat())
                    LanguageManager.languageState
                    LayoutUtils.flipViewForRtl(holder.coverView)
                    // times is divided by 60 before rounding and formatting, so 90 gives 1.5
                    // before MathUtil.round; zero or negative values give 0.
                    val rawSec = if (workout.times > 0) workout.times / 60.0f else 0.0f
                    val style = DurationFormatter.format(MathUtil.round(rawSec))
                    val pattern = holder.itemView.context.getString(R.string.lib_explore_min)
                    // Puts the formatted duration into the lib_explore_min pattern as its single
                    // argument.
                    val durationText = ViewBundleHelper.formatString(
                        arrayOf<Any>(style), 1, pattern, "", ""
                    )
                    holder.durationView.setText(durationText)
                }
                // Each bind installs a new listener carrying 0, this adapter and the bound item.
                holder.itemView.setOnClickListener(SearchResultClickListener(0, this, vo))
            }
        }

        override fun getItemCount(): Int = items.size

        inner class ResultViewHolder(root: View) :
            RecyclerView.ViewHolder(root) {
            val titleView: TextView
            /**
             * Declared nullable because the row layout may not have workout_number, in which case
             * findViewById returns null and the number is skipped.
             */
            val numberView: TextView?
            val coverView: GlideCoverView
            val durationView: TextView

            init {
                titleView = root.findViewById<TextView>(R.id.title_view)
                durationView = root.findViewById<TextView>(R.id.workout_time)
                coverView = root.findViewById<GlideCoverView>(R.id.workout_cover)
                numberView = root.findViewById<TextView>(R.id.workout_number)
            }
        }
    }
}
