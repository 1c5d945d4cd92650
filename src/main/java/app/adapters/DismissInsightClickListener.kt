/*
 * Handles a tap on a listing card's clear control. It removes the article's entry from the shared
 * InsightStore list, saves the remaining entries to settings under show_new_insight, and asks the
 * adapter to re-bind the row, so ListingCardAdapter reads the changed store again.
 */
package app.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ItemClickListener
import model.Article
import app.insight.InsightStateJsonMapperCopy
import app.insight.InsightStore
import app.log2.SettingsPrefs

class DismissInsightClickListener(private val itemView: View, private val item: Article, private val holder: ListingCardAdapter.ListingCardViewHolder, private val callback: ItemClickListener<Article>?) : View.OnClickListener {
    override fun onClick(view: View) {
        val instance: InsightStore = InsightStore.holder.getInstance()
        val context: Context = itemView.context
        val articleId: String = item.id.toString()
        val items = instance.items
        var index: Int = -1
        // The loop has no break and checks every entry, so index is set by each entry whose id
        // equals the article id as a string, through indexOf.
        for (insight in items) {
            if (insight.id == articleId) {
                index = items.indexOf(insight)
            }
        }
        if (index != -1) {
            items.removeAt(index)
            // The remaining entries are joined by InsightStateJsonMapperCopy inside braces; an
            // empty list is saved as "{}".
            SettingsPrefs.putStringPref(
                context,
                "show_new_insight",
                items.joinToString(prefix = "{", postfix = "}", transform = InsightStateJsonMapperCopy())
            )
            val adapter: RecyclerView.Adapter<*>? = holder.bindingAdapter
            adapter?.notifyItemChanged(holder.bindingAdapterPosition)
        }
        // The callback fires on every tap, whether or not an entry was removed.
        callback?.onItemClick(holder.bindingAdapterPosition, item)
    }
}
