/*
 * Binds seasonal course rows for a RecyclerView. Each WorkoutData fills a row's cover, title,
 * length in minutes and lock icon, and a click reports the row's position and item to the
 * listener. The title size is computed after layout from the title's paint, inner width and
 * current size. Any view that the row layout lacks is skipped through null checks.
 */
package app.adapters

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import recycler.ItemClickListener
import typing.registry.BaseRecyclerAdapter

/**
 * One course row of a seasonal course page: cover, title, length and lock.
 * All titles of the page share one text size, given by [titleSizer] from the title's
 * paint, its width and its starting size, so that the longest title fits.
 */
class DetailPageController(
    private val listener: ItemClickListener<WorkoutData>,
    val courseType: Int,
    private val titleSizer: Function3<Any?, Any?, Any?, Float>
) : BaseRecyclerAdapter<WorkoutData, DetailPageController.Holder>() {

    /**
     * Inflates item_workout without attaching it to the parent, because RecyclerView attaches the
     * row itself.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): Holder =
        Holder(inflater.inflate(R.layout.item_workout, parent, false))

    override fun bindItem(holder: Holder, item: WorkoutData) {
        val itemView = holder.itemView
        val context = itemView.context
        val title = itemView.findViewById<TextView>(R.id.tv_workout_name)
        val time = itemView.findViewById<TextView>(R.id.tv_time)
        val cover = itemView.findViewById<GlideCoverView>(R.id.iv_icon)
        itemView.findViewById<TextView>(R.id.tv_workout_id)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.divider)?.let { LayoutUtils.flipViewForRtl(it) }
        // The lock shows only when ExerciseLists blocks this item's id for the user.
        itemView.findViewById<View>(R.id.iv_lock)?.visibility =
            if (ExerciseLists.isBlockedForUser(item.id)) View.VISIBLE else View.GONE

        val thumbnail = UrlUtils.extractFileName(item.thumbnail)
        val image = UrlUtils.extractFileName(item.modImage)
        // The thumbnail's file name is used first, then modImage's. If both are empty, setImage is
        // not called.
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
            val name = TitleResolver.resolve(item.name)
            title.text = if (name != null) TextFormatter.format(name) else ""
            // Posted so it runs after layout, when the width is known. A width of zero or less,
            // such as a view not yet laid out or one that is all padding, leaves the size as it
            // is.
            title.post {
                val width = title.width - title.paddingLeft - title.paddingRight
                if (width > 0) {
                    // The width and the text size are in pixels, and the returned size is applied
                    // in pixels too.
                    val size = titleSizer.invoke(title.paint, width, title.textSize)
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }
            }
        }

        if (time != null) {
            // times is treated as seconds and rounded to whole minutes. For example, 150 gives
            // 2.5, which rounds to 3. 20 gives 0.33, which rounds to 0. Zero or a negative value
            // gives 0.
            val minutes = Math.round(if (item.times > 0) item.times / 60f else 0f)
            time.text = StringFormatter.formatString(
                arrayOf<Any?>(DurationFormatter.format(minutes)), 1,
                context.getString(R.string.un_min), "", ""
            )
        }
        // The position is read when the click happens rather than at bind time, so it reflects any
        // moves since the row was bound.
        itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
