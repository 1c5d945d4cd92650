/*
 * Inflates `item_workout` rows and fills each from a `WorkoutData`: lock icon, cover image, title
 * with a line limit, duration in minutes, and a click listener. The listener hands the row's item
 * to the supplied `ItemClickListener`.
 */
package app.calendar

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutUtils
import app.core.UrlUtils
import app.format.StringFormatter as FormatUtils
import app.list.ItemClickListener
import app.log2.ExerciseLists
import app.text.TextFormatter
import app.ui3.DurationFormatter
import app.workout.ui.DelayedTask
import com.google.gson.avo.module.WorkoutData
import names.TitleResolver
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import typing.registry.BaseRecyclerAdapter

class WorkoutItemDelegate(val callback: ItemClickListener<WorkoutData>) :
    BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): RecyclerView.ViewHolder? {
        val sets = inflater.inflate(R.layout.item_workout, parent, false)
        return WorkoutItemViewHolder(sets)
    }

    /**
     * Both arguments are cast without checks, so this binder must only receive
     * `WorkoutItemViewHolder` holders and `WorkoutData` items.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder?, o: Any?) {
        val widViewHolder = holder as WorkoutItemViewHolder
        val data = o as WorkoutData
        val itemView: View = widViewHolder.itemView
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_workout_name)
        val tvTime = widViewHolder.itemView.findViewById<TextView>(R.id.tv_time)
        val iconView = widViewHolder.itemView.findViewById<GlideCoverView>(R.id.iv_icon)
        val idTextView = widViewHolder.itemView.findViewById<TextView>(R.id.tv_workout_id)
        val diverView = widViewHolder.itemView.findViewById<View>(R.id.divider)
        val ivLock = widViewHolder.itemView.findViewById<View>(R.id.iv_lock)
        // The lock icon is optional in the layout; when present it shows only for ids that
        // `ExerciseLists.isBlockedForUser` reports.
        if (ivLock != null) {
            ivLock.visibility =
                if (ExerciseLists.isBlockedForUser(data.id)) View.VISIBLE else View.GONE
        }
        idTextView.visibility = View.GONE
        LayoutUtils.flipViewForRtl(diverView)
        tvTitle.post(DelayedTask(tvTitle, 1))
        // The file name from `thumbnail` is preferred, and `modImage` is the fallback. If both are
        // empty, `setImage` is not called, so a recycled row keeps its previous cover.
        val shareUrlPath = UrlUtils.extractFileName(data.thumbnail)
        val downloadUrlPath = UrlUtils.extractFileName(data.modImage)
        if (!TextUtils.isEmpty(shareUrlPath)) {
            iconView.setImage(shareUrlPath)
        } else if (!TextUtils.isEmpty(downloadUrlPath)) {
            iconView.setImage(downloadUrlPath)
        }
        iconView.setRadius(itemView.context.resources.getDimensionPixelOffset(R.dimen.dp_10).toFloat())
        LayoutUtils.flipViewForRtl(iconView)
        val name = TitleResolver.resolve(data.name)
        val title = if (name != null) TextFormatter.format(name) else ""
        // The title gets one line only when it is non-empty and `TextFormatter.measure` reports
        // true in `first`; otherwise it may wrap to two.
        if (!TextUtils.isEmpty(title) && TextFormatter.measure(title).first) {
            tvTitle.setMaxLines(1)
        } else {
            tvTitle.setMaxLines(2)
        }
        tvTitle.text = title

        // `times` is divided by 60 and rounded, and zero or negative values give 0. For example,
        // 90 gives 1.5, which rounds to 2, and 29 rounds to 0.
        val s = Math.round(if (data.times > 0) data.times / 60f else 0f)
        val string = itemView.context.getString(R.string.un_min)
        tvTime.text = FormatUtils.formatString(arrayOf<Any?>(DurationFormatter.format(s)), 1, string, "", "")
        // The id is still written even though the view was hidden above.
        idTextView.text = data.id.toString()
        // A new listener is built on every bind, so a recycled row reports its current item rather
        // than the one it first showed.
        itemView.setOnClickListener(WorkoutClickListener(callback, data, widViewHolder))
    }

    class WorkoutItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
