/*
 * Builds the explore tab from independent sections, each created in setupViews only when its view
 * is in the layout, then filled in onViewReady. The hot pager runs as a coroutine job, the course
 * lists load on an IO thread and replace their adapter's items, and the third row finds its own
 * views. Insight and subscription LiveData are observed with the view's lifecycle, so they stop
 * when the view is destroyed. The insight cards are a ListAdapter diffed by ArticleDiff, while the
 * course rows are bound by hand and tracked by position while on screen.
 */
package app.ui8

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.WorkoutLists
import app.calendar.DiscoverHorizontalViewHandler
import app.calendar.HotViewHolder
import app.calendar.HotViewUpdateJob
import app.config.ModuleConfig
import app.context.AppContextHolder
import app.events.CaptureHelper
import app.explore2.ModuleLoader
import app.insight.InsightCardProvider
import app.insight.InsightStore
import app.insight.InsightViewVo
import app.log2.ExerciseLists
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import base.BaseFragment
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity
import face.yoga.exercise.massage.skincare.views.MyNestedScrollView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Article

/**
 * The explore tab of the main screen: the search entry, the pager of hot course lists, the
 * course lists, a row of courses and the beauty insights.
 */
class ExploreFragment : BaseFragment() {

    @JvmField
    var scrollView: MyNestedScrollView? = null

    /** The horizontal row of courses; reloaded when the premium status changes. */
    @JvmField
    var thirdSection: DiscoverHorizontalViewHandler? = null

    /** The pager of hot course lists. */
    var l1Section: HotViewHolder? = null

    /** The course lists. */
    var l2Section: CourseListSection? = null

    /** The beauty insights. */
    var insightSection: InsightListAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_explore

    /**
     * Without an activity the method returns right after finding the scroll view, so every section
     * stays null and the safe calls in onViewReady skip them.
     */
    override fun setupViews() {
        scrollView = findView(R.id.scroll_view) as MyNestedScrollView?
        val activity = activity ?: return
        findView(R.id.search_view)?.setOnClickListener(
            SearchOpenClickListener(this, ModuleLoader(ModuleConfig(activity)))
        )
        findView(R.id.explore_hot_section)?.let { l1Section = HotViewHolder(it) }
        (findView(R.id.explore_recycler) as RecyclerView?)?.let { l2Section = CourseListSection(it) }
        findView(R.id.explore_third_section)?.let { thirdSection = DiscoverHorizontalViewHandler(it, 1) }
        (findView(R.id.insight_list) as RecyclerView?)?.let { list ->
            val adapter = InsightListAdapter()
            list.layoutManager = LinearLayoutManager(list.context)
            // Nested scrolling is off so the outer scroll view, not this list, drives the
            // scrolling.
            list.isNestedScrollingEnabled = false
            list.adapter = adapter
            insightSection = adapter
        }
    }

    /**
     * Both jobs run in the view lifecycle's scope, so they are cancelled when the view is
     * destroyed even if the fragment itself lives on.
     */
    override fun onViewReady() {
        l1Section?.let { holder ->
            viewLifecycleOwner.lifecycleScope.launch(
                block = HotViewUpdateJob(holder, null) as suspend CoroutineScope.() -> Unit
            )
        }
        l2Section?.load(viewLifecycleOwner.lifecycleScope)
        thirdSection?.findViews()

        val refresher = WorkoutCountRefresher(this)
        // Observing with viewLifecycleOwner drops these observers with the view, so a rebuilt view
        // registers fresh ones instead of adding more.
        InsightStore.getInstance().liveData.observe(viewLifecycleOwner, Observer<InsightViewVo> { refresher.invoke(it) })
        val refreshIfAdded = RefreshIfAddedCallback(this)
        SubscriptionChecker.statusLiveData.observe(viewLifecycleOwner, Observer<Boolean> { refreshIfAdded.invoke(it) })
    }

    /**
     * Tabs switched by hiding and showing get this call instead of a resume, so work for a
     * re-shown tab is queued here; hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val activity = activity ?: return
            scrollView?.post(ActivityTaskRunnable(0, activity, this))
        }
    }

    /** The course lists of the tab; the rows on screen are kept by position. */
    class CourseListSection(val recyclerView: RecyclerView) {
        val adapter = CourseListAdapter()

        init {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = adapter
        }

        /**
         * Reads selectedWorkouts on the IO dispatcher, then resumes on the scope's dispatcher,
         * which is the main thread for lifecycleScope, to replace every item and rebind the whole
         * list.
         */
        fun load(scope: CoroutineScope) {
            scope.launch {
                try {
                    val lists = withContext(Dispatchers.IO) { WorkoutLists.selectedWorkouts }
                    adapter.items.clear()
                    adapter.items.addAll(lists)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    // a failed load leaves the list as it is
                }
            }
        }
    }

    class CourseListAdapter : RecyclerView.Adapter<CourseListHolder>() {
        val items = ArrayList<WorkoutListData>()
        /**
         * Maps each on-screen position to the holder last bound there; a rebind at the same
         * position overwrites the entry, and recycling removes it.
         */
        val activeHolders = LinkedHashMap<Int, CourseListHolder>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseListHolder =
            CourseListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_explore_course_list, parent, false))

        /**
         * The subtitle counts the list's workouts plus, only when InsightStore reports English,
         * the exercises done from it: 5 workouts and 2 done give "7", and in any other language
         * "5".
         */
        override fun onBindViewHolder(holder: CourseListHolder, position: Int) {
            val data = items[position]
            holder.workoutListData = data
            CaptureHelper.setFormattedText("", "", data.name, data.name, holder.titleView)
            val insightCount = if (InsightStore.isEnglish(AppContextHolder.getAppContext())) {
                ExerciseLists.countDoneExercises(data.id)
            } else {
                0
            }
            holder.subtitleView.text =
                holder.context.getString(R.string.hot_insight_n, (data.workoutDataList.size + insightCount).toString())
            holder.itemView.setOnClickListener {
                FocusAreActivity.launcher.start(holder.context, data, 1112)
            }
            activeHolders[position] = holder
        }

        override fun onViewRecycled(holder: CourseListHolder) {
            super.onViewRecycled(holder)
            // Removing by value drops the first entry holding this holder, and clearing the data
            // keeps the recycled holder from pointing at an old list.
            activeHolders.values.remove(holder)
            holder.workoutListData = null
        }
    }

    class CourseListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context: Context = view.context
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val subtitleView: TextView = view.findViewById(R.id.tv_subtitle)
        var workoutListData: WorkoutListData? = null
    }

    /** The beauty insights as cards; a tap opens the article. */
    class InsightListAdapter : ListAdapter<Article, InsightCardHolder>(ArticleDiff) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightCardHolder =
            InsightCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_insight_card, parent, false))

        override fun onBindViewHolder(holder: InsightCardHolder, position: Int) {
            val article = getItem(position)
            holder.titleView.text = article.title
            // The close button is hidden on every bind, so no card in this list shows it.
            holder.closeView.visibility = View.GONE
            holder.itemView.setOnClickListener {
                val activity = holder.itemView.context as? android.app.Activity ?: return@setOnClickListener
                // The position is read at tap time, not bind time, so a card moved by a later diff
                // opens the right article; NO_POSITION means the card is being removed and the tap
                // is ignored.
                val index = holder.bindingAdapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                // A copy of the current list is passed, so the launcher keeps the articles as
                // shown even if the adapter later submits a new list.
                InsightCardProvider.ArticleLauncher.openArticle(
                    activity, ArrayList(currentList), index,
                    NetUtils.decodeString("", ""), false
                )
            }
        }
    }

    class InsightCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_title_5)
        val closeView: View = view.findViewById(R.id.close_button_9)
    }

    /**
     * Cards match by id and rebind only when the id or title differs; a change to any other field
     * of an article leaves its card as drawn.
     */
    object ArticleDiff : DiffUtil.ItemCallback<Article>() {
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean =
            oldItem.id == newItem.id && oldItem.title == newItem.title
    }

    companion object {
        const val INIT_FLAG = 0
    }
}
