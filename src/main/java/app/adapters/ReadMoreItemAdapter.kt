/*
 * Shows each TextHolder's text in a ReadMoreTextView. Its width limit is the screen width minus
 * side padding, and wide screens get a larger text size.
 */
package app.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.model2.TextHolder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.ReadMoreTextView
import typing.registry.BaseRecyclerAdapter

class ReadMoreItemAdapter : BaseRecyclerAdapter<TextHolder, ReadMoreItemAdapter.ReadMoreViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ReadMoreViewHolder {
        return ReadMoreViewHolder(
            inflater.inflate(R.layout.item_read_more, parent, false)
        )
    }


    override fun bind(
        holder: ReadMoreViewHolder,
        item: TextHolder
    ) {
        val readMore = holder.itemView.findViewById<ReadMoreTextView>(R.id.readMore)
        // The x43 offset is doubled for the left and right sides. For example, a 1080 px screen
        // with x43 = 40 px gives maxTextWidth 1000. The width is set before setText, so it is in
        // place when the text arrives.
        readMore.maxTextWidth = (
            DisplayUtils.getScreenWidth(holder.itemView.context)
                    - holder.itemView.context.resources.getDimensionPixelOffset(
                R.dimen.x43
            ) * 2
        )
        // Only wide screens get the x269 size in pixels; other screens keep the size from the
        // layout.
        if (DisplayUtils.isWideScreen(holder.itemView.context)) {
            readMore.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.itemView.context.resources.getDimension(R.dimen.x269)
            )
        }
        readMore.setText(item.text)
    }

    class ReadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
