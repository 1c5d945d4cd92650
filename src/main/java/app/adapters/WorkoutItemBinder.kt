/*
 * Binds a course row from a WorkoutData. The id view is hidden, and the lock shows when
 * ExerciseLists blocks the course for the user. The cover loads the file name taken from the
 * thumbnail or, failing that, from the mod image, and the title and the minutes text are filled
 * in. The divider and the cover are mirrored for right-to-left layouts, and a click reports the
 * holder's current position with the data to the listener.
 */
package app.adapters

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.core.LayoutUtils
import app.core.UrlUtils
import app.format.StringFormatter
import app.log2.ExerciseLists
import app.text.TextFormatter
import app.ui3.DurationFormatter
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import names.TitleResolver
import typing.registry.BaseRecyclerAdapter

/**
 * One course row of a course list: cover, title, length and lock. A [textSize] above 0 is the
 * title's size in pixels; otherwise the layout's size is kept.
 */
class WorkoutItemBinder(
    private val textSize: Int,
    private val listener: ItemClickListener<WorkoutData>
) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): RecyclerView.ViewHolder =
        Holder(inflater.inflate(R.layout.item_workout, parent, false))

    override fun bindItem(holder: RecyclerView.ViewHolder?, item: Any?) {
        val h = holder as Holder
        val data = item as WorkoutData
        val itemView = h.itemView
        val context = itemView.context
        val title = itemView.findViewById<TextView>(R.id.tv_workout_name)
        val time = itemView.findViewById<TextView>(R.id.tv_time)
        val cover = itemView.findViewById<GlideCoverView>(R.id.iv_icon)
        // These lookups use safe calls, so a layout without one of these views just skips it.
        itemView.findViewById<TextView>(R.id.tv_workout_id)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.divider)?.let { LayoutUtils.flipViewForRtl(it) }
        itemView.findViewById<View>(R.id.iv_lock)?.visibility =
            if (ExerciseLists.isBlockedForUser(data.id)) View.VISIBLE else View.GONE

        val thumbnail = UrlUtils.extractFileName(data.thumbnail)
        val image = UrlUtils.extractFileName(data.modImage)
        if (cover != null) {
            if (!TextUtils.isEmpty(thumbnail)) {
                cover.setImage(thumbnail)
            } else if (!TextUtils.isEmpty(image)) {
                cover.setImage(image)
            }
            cover.setRadius(context.resources.getDimensionPixelOffset(R.dimen.dp_10).toFloat())
            LayoutUtils.flipViewForRtl(cover)
        }

        if (title != null) {
            val name = TitleResolver.resolve(data.name)
            // A name the resolver can't map leaves the title empty.
            title.text = if (name != null) TextFormatter.format(name) else ""
            if (textSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
        }

        if (time != null) {
            // times is divided by 60 as seconds into minutes: 150 gives 2.5, which rounds to 3,
            // and 0 or less gives 0.
            val minutes = Math.round(if (data.times > 0) data.times / 60f else 0f)
            time.text = StringFormatter.formatString(
                arrayOf<Any?>(DurationFormatter.format(minutes)), 1,
                context.getString(R.string.un_min), "", ""
            )
        }
        // The position is read when the row is clicked, not at bind time, so it follows later
        // moves of the row.
        itemView.setOnClickListener { listener.onItemClick(h.bindingAdapterPosition, data) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
