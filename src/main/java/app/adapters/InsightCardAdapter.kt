/*
 * Binds ProductCache.ProductItem values into item_ai_insight_card rows. The holder looks up its
 * views once, bind fills the thumbnail, texts and up to three tags, and a tap on the card passes
 * the item's url and asin to OpenLinkClickListener. Thumbnails load through the Glide request
 * built by MediaCacheUtils.
 */
package app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.goods.ProductCache
import app.media.cache.MediaCacheUtils
import app.strings.NetUtils
import typing.registry.BaseRecyclerAdapter
import face.yoga.exercise.massage.skincare.R

class InsightCardAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_ai_insight_card, parent, false)
        return InsightCardViewHolder(view)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        val h = holder as InsightCardViewHolder
        // The cast throws ClassCastException for any item that is not a ProductItem.
        val item = item as ProductCache.ProductItem
        val tags = item.tags
        val imageUrl: String? = item.currency
        // item.currency is the value loaded as the thumbnail. When it is null or empty no load
        // starts, and the ImageView is left as it was.
        if (!TextUtils.isEmpty(imageUrl)) {
            val context: Context = h.itemView.context
            val request = MediaCacheUtils.buildGlideRequest(context, imageUrl!!)
            request.into(h.thumbnailView)
        }
        h.titleView.text = item.description
        h.subtitleView.text = item.id
        val tv1: TextView = h.tagView1
        val tv2: TextView = h.tagView2
        val tv3: TextView = h.tagView3
        // All three tag views are hidden first so a recycled row shows none of its earlier tags.
        // For example, tags [" dry", "oily "] show "dry" and "oily" and keep the third view
        // hidden.
        tv1.visibility = View.GONE
        tv2.visibility = View.GONE
        tv3.visibility = View.GONE
        if (tags != null) {
            if (tags.isNotEmpty()) {
                // A null entry among the first three tags throws NullPointerException through !!.
                tv1.text = tags[0]!!.trim().toString()
                tv1.visibility = View.VISIBLE
            }
            if (tags.size >= 2) {
                tv2.text = tags[1]!!.trim().toString()
                tv2.visibility = View.VISIBLE
            }
            if (tags.size >= 3) {
                tv3.text = tags[2]!!.trim().toString()
                tv3.visibility = View.VISIBLE
            }
        }
        // Price and name are joined with no separator, so price "A" and name "B" give "AB".
        val sb: String = "${item.price}${item.name}"
        h.footerView.text = sb
        val suffix: String = h.itemView.context.resources.getString(R.string.smart_insight)
        val sb2 = StringBuilder()
        // The status line is item.imageUrl, then a space, then the smart_insight string.
        sb2.append(item.imageUrl)
        sb2.append(" ")
        sb2.append(suffix)
        h.statusView.text = sb2.toString()
        h.itemView.tag = item.asin
        // A new OpenLinkClickListener is set on each bind, so a recycled card opens the current
        // item's url and not the previous one.
        h.cardLayout.setOnClickListener(OpenLinkClickListener(h, item.url, item.asin))
    }

    class InsightCardViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            NetUtils.decodeString("", "")
        }

        val thumbnailView: ImageView = v.findViewById(R.id.item_ai_insight_card_thumbnail)
        val titleView: TextView = v.findViewById(R.id.item_ai_insight_card_title)
        val subtitleView: TextView = v.findViewById(R.id.item_ai_insight_card_subtitle)
        val tagView1: TextView = v.findViewById(R.id.item_ai_insight_card_tag_1)
        val tagView2: TextView = v.findViewById(R.id.item_ai_insight_card_tag_2)
        val tagView3: TextView = v.findViewById(R.id.item_ai_insight_card_tag_3)
        val footerView: TextView = v.findViewById(R.id.item_ai_insight_card_footer)
        val statusView: TextView = v.findViewById(R.id.item_ai_insight_card_status)
        val cardLayout: ConstraintLayout = v.findViewById(R.id.item_ai_insight_card_container)
    }
}
