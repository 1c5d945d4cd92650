/*
 * Supplies ViewPager pages for a list of course items, one PageHolder per page, binding the title,
 * subtitle, cover image and a click listener that opens the course. Each holder takes a sequential
 * number from holderCount when it is built. instantiateItem stores each live holder in itemViews
 * under that number, and destroyItem moves it into noticeIds so the next instantiateItem reuses it
 * instead of inflating a new layout. The holder itself is the page key, so isViewFromObject
 * compares a view against the holder's view. Every page takes pageMarginRatio of the pager width.
 */
package app.cosmetics.list

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callbacks.ActionRunnable
import app.core.LayoutUtils
import app.core.UrlUtils
import app.events.CaptureHelper
import app.insight.InsightStore
import app.locale.util.CompatUtils
import app.log2.ExerciseLists
import app.tasks.PathJoiner
import app.context.AppContextHolder
import app.ui4.HourTextMeasurer
import app.workout.progress.WorkoutUtils
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.views.GlideCoverView

class CoursePagerAdapter(val context: Context, val items: ArrayList<WorkoutListData>, val pageMarginRatio: Float, textMeasurer: HourTextMeasurer) : PagerAdapter() {

    /**
     * Next holder number; each new PageHolder takes the current value and increments it, so
     * numbers are unique within one adapter.
     */
    var holderCount = 0
    // Holders removed from the pager, kept for reuse
    val noticeIds = LinkedHashMap<Int, PageHolder>()
    /**
     * Holders currently attached to the pager, keyed by holder number; an entry is added in
     * instantiateItem and dropped in destroyItem.
     */
    val itemViews = LinkedHashMap<Int, PageHolder>()

    override fun getCount(): Int = items.size

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        var holder: PageHolder
        // Takes the oldest parked holder, since LinkedHashMap keeps insertion order, and removes
        // it by its own number so it is not handed out again while in use.
        val enum = noticeIds.iterator()
        if (enum.hasNext()) {
            holder = enum.next().value
            noticeIds.remove(holder.position)
        } else {
            val inflater = LayoutInflater.from(context)
            val itemView = inflater.inflate(2131559001, collection, false)
            holder = PageHolder(context, itemView)
        }

        val data = items[position]
        holder.workoutListData = data

        val ctx = holder.context

        val subtitle = holder.subtitleView
        val title = holder.titleView
        // RoutineIdA gets its own title and subtitle colors. RoutineIdD shares the default title
        // color but has its own subtitle color. All other ids use the default pair.
        if (data.id == ExerciseLists.routineIdA) {
            title.setTextColor(ctx.resources.getColor(2131099827))
            subtitle.setTextColor(ctx.resources.getColor(2131099780))
        } else if (data.id == ExerciseLists.routineIdD) {
            title.setTextColor(ctx.resources.getColor(2131099920))
            subtitle.setTextColor(ctx.resources.getColor(2131099779))
        } else {
            title.setTextColor(ctx.resources.getColor(2131099920))
            subtitle.setTextColor(ctx.resources.getColor(2131099787))
        }

        val img = holder.iconView
        // For routineIdD the title text is hidden and a language-dependent flag image shows
        // instead; INVISIBLE keeps the hidden view's layout space.
        if (data.id == ExerciseLists.routineIdD) {
            title.visibility = View.INVISIBLE
            img.visibility = View.VISIBLE
            img.setImageResource(CompatUtils.getLanguageFlagResource())
        } else {
            title.visibility = View.VISIBLE
            img.visibility = View.INVISIBLE
            val name = data.name
            CaptureHelper.setFormattedText("", "", name, name, title)
        }

        // With an empty workout list the subtitle is left as is. Otherwise it shows the workout
        // count plus, only when InsightStore.isEnglish holds, the count from countDoneExercises.
        // For example, 7 workouts and 3 done show 10 under English and 7 otherwise.
        if (data.workoutDataList.isNotEmpty()) {
            InsightStore.holder.getInstance()
            val exerciseCount = if (InsightStore.isEnglish(AppContextHolder.get())) {
                ExerciseLists.countDoneExercises(data.id)
            } else {
                0
            }
            subtitle.text = ctx.getString(2132018802, (data.workoutDataList.size + exerciseCount).toString())
        }

        val cover = holder.cover
        LayoutUtils.flipViewForRtl(cover)

        // The cover URL joins a hex digest of the course id onto UrlUtils.basePath; an empty or
        // null digest gives the cover an empty string.
        val md5 = WorkoutUtils.digestHex(data.id.toString())
        val url = if (TextUtils.isEmpty(md5)) {
            ""
        } else {
            val sb = StringBuilder()
            PathJoiner.join(UrlUtils.basePath, md5!!, sb)
        }
        cover.setImage(url)

        val view = holder.view
        view.visibility = View.VISIBLE

        val idText = data.id.toString()
        val idView = holder.idView
        idView.setText(idText)
        // The id text is written, but the view stays GONE, so it takes no space and is not shown.
        idView.visibility = View.GONE

        // A fresh listener is set on each bind, so a reused page opens the course it now shows,
        // not the one it showed before.
        view.setOnClickListener(CourseClickListener(holder, data))
        collection.addView(view)
        // The key is the holder's fixed number rather than the adapter position, which is the key
        // destroyItem removes.
        itemViews[holder.position] = holder
        return holder
    }

    /**
     * Reverses instantiateItem: the holder leaves itemViews, its view is detached, and it is
     * parked in noticeIds for reuse. A plain View key is simply removed.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        if (view is PageHolder) {
            itemViews.remove(view.position)
            (collection as ViewPager).removeView(view.view)
            noticeIds[view.position] = view
        } else if (view is View) {
            collection.removeView(view)
        }
    }

    /**
     * Every page uses the same fraction of the pager width, so a ratio below 1 lets neighbouring
     * pages show at the edges.
     */
    override fun getPageWidth(position: Int): Float = pageMarginRatio

    override fun isViewFromObject(view: View, others: Any): Boolean {
        return if (others is PageHolder) {
            view === others.view
        } else {
            view === others
        }
    }

    /**
     * Looks up each subview once, at construction, and takes its unique number from the outer
     * adapter's holderCount, which is why it is an inner class.
     */
    inner class PageHolder(val context: Context, val view: View) {
        val cover: GlideCoverView
        val titleView: TextView
        val subtitleView: TextView
        val idView: TextView
        val topOverlay: View
        val bottomOverlay: View
        val cornerOverlay: View
        val iconView: ImageView
        val position: Int
        var workoutListData: WorkoutListData? = null

        init {
            idView = view.findViewById<TextView>(2131362360)
            titleView = view.findViewById<TextView>(2131364637)
            subtitleView = view.findViewById<TextView>(2131362355)
            cover = view.findViewById<GlideCoverView>(2131362380)
            topOverlay = view.findViewById<View>(2131364307)
            bottomOverlay = view.findViewById<View>(2131364309)
            cornerOverlay = view.findViewById<View>(2131364274)
            iconView = view.findViewById<ImageView>(2131363293)
            position = holderCount++
            view.post(ActionRunnable(this, 2))
        }
    }
}
