/*
 * Shows one shared banner ad inside a list row. Each row inflates item_ad_banner, and binding
 * moves the ad view held by the PlanAdLoader singleton into the row's ad container.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.PlanAdLoader
import app.model2.AdItem
import app.strings.NetUtils
import typing.registry.BaseRecyclerAdapter
import face.yoga.exercise.massage.skincare.R

class AdBannerAdapter : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_ad_banner, parent, false)
        NetUtils.decodeString("", "")
        return AdBannerViewHolder(v)
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as AdBannerViewHolder)
        // The cast throws ClassCastException for anything but an AdItem, so this adapter must only
        // receive AdItem values.
        item as AdItem
        val container: ViewGroup? = holder.itemView.findViewById(R.id.layout_ad_container)
        if (container != null) {
            // PlanAdLoader.instance is created lazily, so the first banner row that is bound
            // creates the shared loader.
            if (PlanAdLoader.instance == null) {
                PlanAdLoader.instance = PlanAdLoader()
            }
            var loader: PlanAdLoader = PlanAdLoader.instance!!
            val adView: View? = loader.adView
            if (adView != null) {
                if (PlanAdLoader.instance == null) {
                    PlanAdLoader.instance = PlanAdLoader()
                }
                loader = PlanAdLoader.instance!!
                // removeAdView runs before addView because Android's addView throws when the child
                // still has a parent. Since there is only one shared ad view, the row bound most
                // recently is the one that ends up holding it.
                loader.removeAdView()
                container.addView(adView)
            }
        }
    }

    class AdBannerViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
