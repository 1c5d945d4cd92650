/*
 * Binds a DayFoldGroup as one week card made of a header, a fold toggle and a nested vertical list
 * of DayEntry and AdItem rows. The card counts as finished only when every DayEntry in group.days
 * has a provider progress of at least 100; other node types are skipped in that check.
 * group.isFolded sets the toggle icon and the list's visibility, and WeekFoldClickListener
 * receives the group, holder, toggle and list to handle taps. On each bind the nested list gets a
 * fresh layout manager, a fresh SpacingDecoration and a fresh adapter, and the header text and
 * visibility are set from weekIndex and the first day's status.
 */
package face.yoga.exercise.massage.skincare.adapter.binders

import app.adapters.AdBannerAdapter
import app.adapters.ExerciseItemAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PlanItemClickListener
import face.yoga.exercise.massage.skincare.R
import feedback.WeekFoldClickListener
import app.model2.AdItem
import app.model2.DayEntry
import app.model2.DayFoldGroup
import app.workout.progress.DayProgressSource
import typing.registry.BaseRecyclerAdapter
import typing.registry.MultiTypeAdapter2
import app.text.TextFormatter

/**
 * provider supplies progress and status text here and is also passed with listener to
 * ExerciseItemAdapter for the day rows.
 */
class PlanWeekBinder(
    val provider: DayProgressSource,
    val listener: PlanItemClickListener?
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return WeekViewHolder(inflater.inflate(R.layout.yf_item_plan_week_layout, parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as WeekViewHolder).let {
            val group = item as DayFoldGroup

            var recylcerView: RecyclerView
            var foldToggleView: ImageView
            var titleView: TextView
            var weekCountTextView: TextView
            var statusBgView: View
            var statusDescView: TextView
            var titleLayoutView: View

            it.itemView.let {
                titleView = it.findViewById(R.id.title)
                titleLayoutView = it.findViewById(R.id.layout_status)
                weekCountTextView = it.findViewById(R.id.week_text_tv)
                statusBgView = it.findViewById(R.id.item_status_bg)
                statusDescView = it.findViewById(R.id.plan_status_text_tv)
                recylcerView = it.findViewById(R.id.day_recycler)
                foldToggleView = it.findViewById(R.id.day_fold_toggle)
            }

            val nodes = group.days

            var isFinished = true

            //是否全完成
            for (nodeEntry
            in
            nodes) {
                // Stops at the first DayEntry under 100; for example, progress values of 100, 100
                // and 80 mark the week unfinished, while AdItem nodes never affect the result.
                if (nodeEntry is DayEntry && provider.getProgress(nodeEntry.day) < 100) {
                    isFinished = false
                    break
                }
            }

            //折叠状态
            val isFolded = group.isFolded
            val preferred = WeekViewHolder.defaultCount

            // Folded cards use GONE, so the list takes no space, and show the unfold icon;
            // expanded cards show the list and the fold icon.
            if (isFolded) {
                // 折叠
                foldToggleView.setImageResource(R.drawable.yf_ic_unfold)
                recylcerView.visibility = View.GONE
            } else {
                foldToggleView.setImageResource(R.drawable.yf_ic_fold)
                recylcerView.visibility = View.VISIBLE
            }

            // A new listener is set on every bind, so a recycled holder always acts on the group
            // it currently shows.
            foldToggleView.setOnClickListener(
                WeekFoldClickListener(
                    group,
                    it,
                    foldToggleView,
                    recylcerView
                )
            )

            // Vertical scrolling is disabled, so the nested list shows all its rows at full height
            // inside the outer list.
            recylcerView.layoutManager =
                object : LinearLayoutManager(it.itemView.context, LinearLayoutManager.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean = false
                }
            recylcerView.isNestedScrollingEnabled = false

            //清理旧的分割装饰
            for (i in recylcerView.itemDecorationCount - 1 downTo 0) {
                // Decorations are cleared from the end backwards so the indices stay valid and
                // recycled holders do not stack spacing.
                recylcerView.removeItemDecorationAt(i)
            }

            // The decoration keeps this holder only to reach a Context for its dimension lookup.
            recylcerView.addItemDecoration(SpacingDecoration(it))

            // Both DayEntry and AdItem must be registered, because days can mix the two types.
            val adapter = MultiTypeAdapter2(null)
            adapter.register(
                DayEntry::class.java,
                ExerciseItemAdapter(provider, listener)
            )
            adapter.register(AdItem::class.java, AdBannerAdapter())
            adapter.items = nodes

            recylcerView.adapter = adapter


            val weekIndex = group.weekIndex

            // title show
            if (weekIndex == 1) {
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
                // Weeks other than 1 hide the title and set the status background's top margin to
                // 0; reassigning layoutParams makes the view apply that change.
                val params = statusBgView.layoutParams as ConstraintLayout.LayoutParams?
                params?.topMargin = 0

                statusBgView.layoutParams = params
            }

            val context = it.itemView.context
            // For example, weekIndex 3 is passed as "3" into the format string, and ":" is
            // appended after formatting.
            val string = context.getString(R.string.yf_plan_week_item_week_des, weekIndex.toString())

            weekCountTextView.text = TextFormatter.format(string) + ":"

            // INVISIBLE, unlike GONE, keeps the status layout's space, so the header keeps the
            // same size whether or not the week is finished.
            if (isFinished) {
                titleLayoutView.visibility = View.VISIBLE
            } else {
                titleLayoutView.visibility = View.INVISIBLE
            }

            // Status text is taken from the first node only when it is a DayEntry; otherwise the
            // text is left unchanged.
            val firstEntry = nodes[0]
            if (firstEntry is DayEntry) {
                statusDescView.text = provider.getStatusText(firstEntry.day)

            }

        }
    }
    /**
     * A plain holder; SpacingDecoration keeps a reference to it to read dimensions through its
     * itemView context.
     */
    class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            val defaultCount = 0
        }
    }
}
