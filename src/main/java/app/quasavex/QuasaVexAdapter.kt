/*
 * Binds a list of strings to icon rows: each row inflates the skin issue icon layout and shows the
 * drawable whose key matches the string at that position.
 */
package app.quasavex

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R

class QuasaVexAdapter(val items: ArrayList<String>) : RecyclerView.Adapter<QuasaVexAdapter.IconHolder>() {
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        // Branches are tried in order and the first key equal to the item wins; an item equal to
        // none of them sets no image on the view.
        when (items[position]) {
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_r)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_i)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_s)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_j)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_a)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_k)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_h)
            NetUtils.decodeString("", "") -> holder.iconView?.setImageResource(R.drawable.ad_l)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        // The !! makes a null result from inflateView throw here instead of building a holder
        // without a view.
        val view = ViewBundleHelper.inflateView(parent, "parent", R.layout.item_skin_issue_icon, parent, false)!!
        return IconHolder(view)
    }
    class IconHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable because the lookup gives null when the inflated layout has no R.id.icon;
         * binding then skips the view.
         */
        val iconView: AppCompatImageView? = view.findViewById(R.id.icon)
    }
}
