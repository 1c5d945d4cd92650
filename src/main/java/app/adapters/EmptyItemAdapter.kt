/*
 * Renders a placeholder card from item_empty_card; binding sets no data and only checks the holder
 * and item types.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.EmptyTitledOption
import app.strings.NetUtils
import typing.registry.BaseRecyclerAdapter
import face.yoga.exercise.massage.skincare.R

class EmptyItemAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_empty_card, parent, false)
        NetUtils.decodeString("", "")
        return EmptyViewHolder(v)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as EmptyViewHolder)
        // Both casts throw ClassCastException for other types, so the adapter must only be given
        // EmptyTitledOption items.
        item as EmptyTitledOption
    }

    inner class EmptyViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
