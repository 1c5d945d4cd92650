/*
 * Shows a fixed two-row list of purchase options in a RecyclerView. onCreateViewHolder inflates
 * one row layout and stores its subviews in nullable holder fields, and onBindViewHolder fills
 * them by row. Row 0 shows the divider, a price formatted from BillingManager's SKU details and
 * uppercased button text. Row 1 hides the divider and shows the SKU's price string as is. When no
 * SKU detail is found, a fallback string takes the price's place.
 */
package app.cosmetics.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingManager
import app.pricing.PriceFormatter
import app.strings.NetUtils

class PurchaseAdapter : RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder>() {
    /**
     * The count is fixed at two, matching the two branches in onBindViewHolder.
     */
    override fun getItemCount(): Int = 2

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        val viewHolder = holder
        val priceText = viewHolder.priceView
        val subText = viewHolder.subtitleView
        val divider = viewHolder.dividerView
        // Any view lookup may have returned null, so each write is guarded and a missing view is
        // skipped.
        if (position == 0) {
            if (divider != null) {
                divider.visibility = View.VISIBLE
            }
            val message = viewHolder.itemView.context.resources.getString(2132018800, NetUtils.decodeString("", ""))
            if (subText != null) {
                subText.text = message
            }
            val detail = BillingManager.getSkuDetail(NetUtils.decodeString("", ""))
            // The fallback string is used both when the SKU detail is missing and when its price
            // is null. Otherwise the price string and its micros go to PriceFormatter with 0.2.
            val priceStr = if (detail == null) {
                NetUtils.decodeString("", "")
            } else {
                val price = detail.price
                if (price != null) PriceFormatter.formatPrice(price, detail.priceAmountMicros, 0.2f) else NetUtils.decodeString("", "")
            }
            val str = viewHolder.itemView.context.resources.getString(2132018807, priceStr)
            if (priceText != null) {
                priceText.text = str
            }

            val btnText = viewHolder.actionView
            if (btnText != null) {
                // The non-null assertion relies on onCreateViewHolder having set rootView; the
                // label is uppercased after formatting.
                val joinText = viewHolder.rootView!!.resources.getString(2132018381, NetUtils.decodeString("", ""))
                btnText.text = joinText.uppercase()
            }
        } else if (position == 1) {
            if (divider != null) {
                // INVISIBLE hides the divider while keeping its space in the row layout.
                divider.visibility = View.INVISIBLE
            }
            val message = viewHolder.itemView.context.resources.getString(2132018799, NetUtils.decodeString("", ""))
            if (subText != null) {
                subText.text = message
            }
            val detail = BillingManager.getSkuDetail(NetUtils.decodeString("", ""))
            // Unlike row 0, this row passes the SKU's price string through without PriceFormatter.
            val priceStr = if (detail == null) NetUtils.decodeString("", "") else detail.price
            val str = viewHolder.itemView.context.resources.getString(2132018807, priceStr)
            if (priceText != null) {
                priceText.text = str
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): PurchaseViewHolder {
        val viewVal = LayoutInflater.from(group.context).inflate(2131558978, group, false)
        // The fields are filled once per holder here, so binding only reads them.
        val holder = PurchaseViewHolder(viewVal)
        holder.rootView = viewVal
        holder.actionView = viewVal.findViewById(2131364902) as AppCompatTextView?
        holder.subtitleView = viewVal.findViewById(2131364903) as AppCompatTextView?
        holder.priceView = viewVal.findViewById(2131364901) as AppCompatTextView?
        holder.dividerView = viewVal.findViewById(2131362743)
        return holder
    }

    /**
     * Caches the subviews of one purchase row; every field is nullable and set from outside after
     * construction.
     */
    class PurchaseViewHolder : RecyclerView.ViewHolder {
        var rootView: View? = null
        var actionView: AppCompatTextView? = null
        var subtitleView: AppCompatTextView? = null
        var priceView: AppCompatTextView? = null
        var dividerView: View? = null

        constructor() : super(null!!) {
            throw NullPointerException()
        }

        constructor(view: View) : super(view)
    }
}
