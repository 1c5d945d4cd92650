/*
 * Binds schedule text rows from ScheduleTextData: an optional formatted title, an optional single
 * hashtag and an expandable description. Each part is hidden when its data is empty, so a row can
 * collapse to any subset of the three. Before the text is set, the description is given a maximum
 * width derived from the screen width.
 */
package app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.ReadMoreTextView
import typing.registry.BaseRecyclerAdapter
import app.model2.ScheduleTextData

class ReadMoreDelegate : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {

        holder as ReadMoreViewHolder
        item as ScheduleTextData

        val view = holder.itemView

        val titleText = view.findViewById<TextView>(R.id.textTitle)
        val tagText = view.findViewById<TextView>(R.id.textTag)
        val descriptionText = view.findViewById<ReadMoreTextView>(R.id.textDescription)

        var text = item.title
        // An empty title hides the TextView. Otherwise the title is passed through
        // TextFormatter.format before display.
        if (TextUtils.isEmpty(text)) {
            titleText.visibility = View.GONE
        } else {
            titleText.visibility = View.VISIBLE
            text = TextFormatter.format(text)
            titleText.text = text
        }

        val tags = item.tags
        // Only the first tag is shown, prefixed with "#". For example, tags ["face", "neck"]
        // display as "#face".
        if (tags.isEmpty()) {
            tagText.visibility = View.GONE
        } else {
            tagText.visibility = View.VISIBLE
            tagText.text = "#" + tags[0]
        }

        // The width limit is the real screen width minus a dimen_20 margin on each side. It is set
        // before the text, so ReadMoreTextView has it when the subtitle arrives.
        val dw = DisplayUtils.getRealWidthPx(view.context) - view.context.resources.getDimensionPixelOffset(R.dimen.dimen_20)* 2
        descriptionText.maxTextWidth = dw

        // Unlike the title, the subtitle is displayed as it is, without formatting.
        text = item.subtitle
        if (TextUtils.isEmpty(text)) {
            descriptionText.visibility = View.GONE
        } else {
            descriptionText.visibility = View.VISIBLE
            descriptionText.text = text
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_readmore, viewGroup, false)
        return ReadMoreViewHolder(v)
    }

    class ReadMoreViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
