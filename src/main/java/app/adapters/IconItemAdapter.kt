/*
 * Shows icon tiles, each with a title, an icon and a description taken from string and drawable
 * resources. createViewHolder fixes the tip text height from the constructor's height and the tile
 * width from the x407 dimension, so every tile has the same size. bind only fills in the content
 * and mirrors the icon for right-to-left layouts.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ContextGuard
import app.model2.IconItem
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class IconItemAdapter(val height: Int) :
    BaseRecyclerAdapter<IconItem, IconItemAdapter.IconViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): IconViewHolder {
        // The sizing happens once per holder because it does not depend on the item.
        val itemView = inflater.inflate(R.layout.item_skin_icon, parent, false)
        val tipText = itemView.findViewById<TextView>(R.id.tipText)
        val lp = tipText.layoutParams
        lp.height = height
        tipText.layoutParams = lp
        val maxWidth: Int = parent.getContext().getResources().getDimensionPixelSize(
            R.dimen.x407
        )
        // Replacing the root's layout params with a plain ViewGroup.LayoutParams discards any
        // margins the inflated layout declared on its root.
        itemView.layoutParams = ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return IconViewHolder(itemView)
    }


    override fun bind(
        holder: IconViewHolder,
        item: IconItem
    ) {
        val noteText = holder.itemView.findViewById<TextView>(R.id.noteText)
        val noImg = holder.itemView.findViewById<ImageView>(R.id.noImg)
        val tipText = holder.itemView.findViewById<TextView>(R.id.tipText)

        // titleRes, iconRes and descriptionRes are resource IDs and are resolved through the item
        // view's context.
        noteText.text = holder.itemView.getContext().getString(item.titleRes)
        noImg.setImageResource(item.iconRes)
        val context = holder.itemView.getContext()
        // Mirror the icon for right-to-left layouts
        if (ContextGuard.isRtl("", "", context, context)) {
            noImg.scaleX = -1f
        }
        tipText.text = holder.itemView.getContext().getString(item.descriptionRes)
    }

    class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
