/*
 * Builds one category row of article cards into the given container and keeps it in step with new
 * data. The constructor inflates the row, sets its title, registers a card binder for Article on
 * the multi-type adapter and attaches that adapter to a horizontal RecyclerView. Later,
 * updateItems swaps the contents. The adapter is handed the items list itself, so both paths
 * change that one list in place and then hide the container when it is empty.
 */
package app.carousel.animation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ListingCardAdapter
import app.callbacks.ItemClickListener
import app.core.EventLogger
import app.insight.InsightCardProvider
import app.insight.InsightType
import app.strings.NetUtils
import app.text.TextFormatter
import face.yoga.exercise.massage.skincare.R
import model.Article
import typing.registry.MultiTypeAdapter2

/**
 * One category row of the insights page: the category's title over a horizontal list of its
 * article cards, shown in [container]; a tap opens the article.
 */
class CategoryAdapter(
    val container: ViewGroup,
    val type: InsightType,
    items: List<Article>,
    compact: Boolean = false,
    showSpecialIcons: Boolean = false
) {
    val root: View = LayoutInflater.from(container.context)
        .inflate(R.layout.layout_insight_category, container, false)
    val adapter: MultiTypeAdapter2 = MultiTypeAdapter2(null)
    val items: ArrayList<Article> = ArrayList()

    init {
        // The container is cleared first, so building a second CategoryAdapter on the same
        // container leaves only the newer row.
        container.removeAllViews()
        container.addView(root)
        root.findViewById<TextView>(R.id.article_list_title).text =
            TextFormatter.format(container.context.getString(type.nameId))
        val list = root.findViewById<RecyclerView>(R.id.recycler)
        adapter.register(
            Article::class.java,
            ListingCardAdapter(compact, false, showSpecialIcons, object : ItemClickListener<Article> {
                override fun onItemClick(position: Int, data: Article) {
                    EventLogger.logEvent(container.context, NetUtils.decodeString("", ""), "${type.type}_${data.id}")
                    // The launcher gets a copy of the items, so a later updateItems does not
                    // change the list the opened page received; position indexes that copy.
                    InsightCardProvider.ArticleLauncher.openArticle(
                        container.context as Activity, ArrayList(this@CategoryAdapter.items),
                        position, NetUtils.decodeString("", ""), false
                    )
                }

                override fun onItemBind(view: View, position: Int, data: Article) {}
            })
        )
        // The items are copied into the adapter's own list, so the caller may change or reuse its
        // list afterwards.
        this.items.addAll(items)
        adapter.items = this.items
        list.layoutManager = LinearLayoutManager(container.context, RecyclerView.HORIZONTAL, false)
        // This check keeps a reused RecyclerView from stacking a second spacing decoration, which
        // would double the margins.
        if (list.itemDecorationCount <= 0) {
            list.addItemDecoration(ArticleItemDecoration(container.context))
        }
        list.adapter = adapter
        list.isNestedScrollingEnabled = false
        updateVisibility()
    }

    fun updateItems(data: List<Article>) {
        items.clear()
        items.addAll(data)
        adapter.notifyDataSetChanged()
        updateVisibility()
    }

    private fun updateVisibility() {
        container.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }
}
