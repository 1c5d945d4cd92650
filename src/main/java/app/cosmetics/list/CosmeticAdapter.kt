/*
 * Shows scanned cosmetic ingredients as rows, each with a title, a risk badge icon, a risk label
 * in a colour set by the ingredient's rank, and a button. Rows are diffed through ListAdapter
 * using DiffCallbacks.diffCallback cast to the ingredient type. setItems is the entry point for
 * new data. Each bind attaches an InvokeClickListener that carries the adapter and the bound item.
 */
package app.cosmetics.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ToggleStateCallback
import app.callbacks.ViewBundleHelper
import app.context.AppContextHolder
import analysis.persistence.ScanResult
import androidx.recyclerview.widget.DiffUtil
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import app.text.TextFormatter

/**
 * The suppression covers the cast of the shared diff callback to an ingredient callback.
 */
@Suppress("UNCHECKED_CAST")
class CosmeticAdapter(val presenter: ToggleStateCallback) : ListAdapter<ScanResult.Ingredient, CosmeticAdapter.CosmeticViewHolder>(DiffCallbacks.diffCallback as DiffUtil.ItemCallback<ScanResult.Ingredient>) {

    /**
     * The whole bind is skipped when the holder has no context, so the row keeps whatever it
     * showed before.
     */
    public override fun onBindViewHolder(holder: CosmeticAdapter.CosmeticViewHolder, position: Int) {
        val context = holder.context
        if (context != null) {
            val item = getItem(position)
            val title = item.name
            val titleText = holder.titleText
            // A null or empty name falls back to the ingredient's note as the title.
            if (title != null && !title.isEmpty()) {
                titleText.setText(TextFormatter.formatTitle(item.name))
            } else {
                titleText.setText(TextFormatter.formatTitle(item.note))
            }
            // The rank maps to a pair of a drawable resource (first) and a colour resource
            // (second), both cast to Int. The label text comes from a separate string resource.
            val riskRes = CosmeticVo.RiskResourceFactory.getRiskResources(item.rank)
            val titleRes = CosmeticVo.RiskResourceFactory.getRiskTitleRes(item.rank)
            holder.badgeIcon.setImageResource(riskRes.first as Int)

            // 设置风险等级标题 颜色
            val color = AppContextHolder.getContext().getColor(riskRes.second as Int)
            val titleTextView = holder.subtitleText
            titleTextView.setTextColor(color)
            titleTextView.setText(context.getString(titleRes))
            // A new listener is set on every bind, so a recycled row always reports its current
            // item.
            val clickListener = InvokeClickListener(this, item)
            holder.itemButton.setOnClickListener(clickListener)
        }
    }

    /**
     * submitList diffs against the current list off the main thread and updates only the rows that
     * changed.
     */
    fun setItems(items: List<ScanResult.Ingredient>) = submitList(items)

    public override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): CosmeticAdapter.CosmeticViewHolder {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it itself.
        return CosmeticAdapter.CosmeticViewHolder(ViewBundleHelper.inflateView(parent, "parent", 2131558900, parent, false))
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the view tree
     * again.
     */
    class CosmeticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val badgeIcon: AppCompatImageView
        val context: Context?
        val itemButton: AppCompatImageView
        val subtitleText: AppCompatTextView
        val titleText: AppCompatTextView

        init {
            context = itemView.getContext()
            itemButton = itemView.findViewById(2131363926) as AppCompatImageView
            badgeIcon = itemView.findViewById(2131363341) as AppCompatImageView
            titleText = itemView.findViewById(2131364637) as AppCompatTextView
            subtitleText = itemView.findViewById(2131364085) as AppCompatTextView
        }

    }

}
