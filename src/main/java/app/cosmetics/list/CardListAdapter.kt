/*
 * Binds a mutable list of product items to cards, all inflated from one layout. Each bind fills
 * the image, title, subtitle, up to three tag chips, a detail line and a price line from the item
 * at that position. It then attaches a TrackedClickListener that carries this adapter, the holder,
 * and the item's url and asin. The activity and clickFrom values are public, so they can be read
 * through the adapter reference.
 */
package app.cosmetics.list

import face.yoga.exercise.massage.skincare.R
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.goods.ProductCache
import app.media.cache.MediaCacheUtils
import app.text.StringUtils
import app.util.ContextGuard

class CardListAdapter(
    val items: MutableList<ProductCache.ProductItem>,
    val activity: Activity,
    val clickFrom: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 创建 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.layout_product_list, parent, false)
        return CardHolder(view)
    }

    //绑定数据到 ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws if any other holder type arrives, but onCreateViewHolder only ever
        // creates CardHolder.
        holder as CardHolder
        val reUrl = items[position].url

        val tag = items[position].tags
        //照片显示
        val product = items[position].currency
        // Null or empty values skip the image load, so the !! here cannot fail; the item's
        // currency value is what gets loaded into the image view.
        if(!TextUtils.isEmpty(product)) MediaCacheUtils.buildGlideRequest(holder.itemView.context, product!!).into(holder.image)

        //标题
        holder.title.text = items[position].description

        holder.subtitle.text = items[position].id

        //标签动态处理和标签文字显示
        val tag1 = holder.tag1
        // All three chips are hidden first so a recycled card never keeps chips from a previous
        // item; for example, an item with two tags shows tag1 and tag2 and leaves tag3 gone.
        tag1.visibility = View.GONE
        val tag2 = holder.tag2
        tag2.visibility = View.GONE
        val tag3 = holder.tag3
        tag3.visibility = View.GONE
        if (tag != null) {
            if (tag.isNotEmpty()) {
                // A null tag entry becomes null text through the safe call, which leaves the chip
                // visible but blank.
                tag1.text = tag[0]?.trim()
                tag1.visibility = View.VISIBLE
            }
            if (tag.size >= 2) {
                tag2.text = tag[1]?.trim()
                tag2.visibility = View.VISIBLE
            }
            if (tag.size >= 3) {
                tag3.text = tag[2]?.trim()
                tag3.visibility = View.VISIBLE
            }
        }

        val dd = items[position].name
        val ee =
            items[position].price
        // The detail line is built by StringUtils.format with the price value (ee) as its first
        // argument and the name value (dd) as its second.
        holder.detail.text = StringUtils.format(ee, dd)

        val aa = items[position].imageUrl
        val bb =
            holder.itemView.context.resources.getString(R.string.go)
        // The price label joins the item's imageUrl value, one space and the localized R.string.go
        // text.
        holder.price.text = ContextGuard.join(aa, " ", bb)


        val asin = items[position].asin
        // A new listener is set on every bind, replacing the one from the card's previous item so
        // a click always uses the current url and asin.
        holder.card.setOnClickListener(TrackedClickListener(this,reUrl,holder,asin))
    }

    //返回项目数量
    override fun getItemCount(): Int = items.size

    //ViewHolder
    inner class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused across every later bind.
         */
        val image: ImageView = view.findViewById(R.id.pflimg)
        val title: TextView = view.findViewById(R.id.proftitle)
        val subtitle: TextView = view.findViewById(R.id.protag)
        val tag1: TextView = view.findViewById(R.id.proitem1)
        val tag2: TextView = view.findViewById(R.id.proitem2)
        val tag3: TextView = view.findViewById(R.id.proitem3)
        val detail: TextView = view.findViewById(R.id.prodetail)
        val price: TextView = view.findViewById(R.id.proprice)
        val card: ConstraintLayout = view.findViewById(R.id.cardContainer)
    }
}
