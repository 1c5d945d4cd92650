/*
 * Puts the single ad view held by PlanAdLoader inside each ad row of a list. createViewHolder
 * inflates the row, and bind takes the loader's current ad view and attaches it to the row's
 * container.
 */
package app.adapters

import ads.PlanAdLoader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model2.AdItem
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class AdItemAdapter : BaseRecyclerAdapter<AdItem, AdItemAdapter.AdViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AdViewHolder {
        return AdViewHolder(inflater.inflate(R.layout.item_ad, parent, false));
    }

    override fun bind(
        holder: AdViewHolder,
        item: AdItem
    ) {
        // findViewById returns null if the row has no ad container, and then binding does nothing.
        val adContainer = holder.itemView.findViewById<ViewGroup>(R.id.ad_container)
        if (adContainer != null) {
            val ad = PlanAdLoader.instance?.adView
            if (ad != null) {
                // The loader's removeAdView runs before addView, because Android throws if a view
                // that still has a parent is added to another parent.
                PlanAdLoader.instance?.removeAdView()
                adContainer.addView(ad)
            }
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
