/*
 * Binds fixed-width cards that show an icon, a title and a description, all taken from resource
 * ids in an IconTextItem. The description height comes from the constructor, so every card created
 * by this delegate uses the same height. When the layout direction is right-to-left, the title is
 * aligned to the end.
 */
package app.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.IconTextItem
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter
import app.display.LayoutUtils.isRtl

class IconTextDelegate(private val itemHeight: Int) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        holder as IconTextViewHolder
        item as IconTextItem

        val view = holder.itemView

        val title = view.findViewById<TextView>(R.id.iconTitle)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val description = view.findViewById<TextView>(R.id.description)

        // Title and description are resource ids, resolved against the row's context on every
        // bind.
        title.text = view.context.getString(item.titleRes)
        icon.setImageResource(item.iconRes)
        description.text = view.context.getString(item.descriptionRes)
        // Gravity is changed only for right-to-left layouts. Left-to-right rows keep the gravity
        // from the layout file.
        if (isRtl(view.context)) {
            title.gravity = Gravity.END
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_icon_text, viewGroup, false)
        // The description height is fixed once, when the view holder is created, not per bind, so
        // all recycled rows keep itemHeight.
        val descriptionLayout = v.findViewById<TextView>(R.id.description)
        val lp = descriptionLayout.layoutParams
        lp.height = itemHeight
        descriptionLayout.layoutParams = lp

        val parentWidth = viewGroup.context.resources.getDimensionPixelSize(R.dimen.dimen_152)
        // New layout params replace those from inflation, which fixes the card width to dimen_152
        // while the height wraps its content.
        v.layoutParams = ViewGroup.LayoutParams(
            parentWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return IconTextViewHolder(v)
    }

    class IconTextViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
