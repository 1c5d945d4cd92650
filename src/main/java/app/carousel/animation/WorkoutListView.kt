/*
 * Binds a horizontal list of article cards inside root and keeps a count label in step with it.
 * Init registers a ListingCardAdapter for Article whose clicks go to WorkoutItemCallback(this). It
 * then copies the constructor list into the holder's own list, gives that same list to the
 * adapter, and hides root when the list is empty. setItems later replaces the list's contents in
 * place. Because the adapter holds the same list, notifyDataSetChanged is enough to show the new
 * data.
 */
package app.carousel.animation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ListingCardAdapter
import model.Article
import app.text.TextFormatter
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import typing.registry.MultiTypeAdapter2

class WorkoutListView(
    val root: View,
    items: ArrayList<Article?>,
    val workout: WorkoutListData?
) {
    /**
     * The properties are declared above the init block, so they are ready by the time init reads
     * them. Moving init above them would leave them null there.
     */
    val countText: TextView =
        root.findViewById(R.id.article_list_title)!!
    val adapter: MultiTypeAdapter2 =
        MultiTypeAdapter2(null)
    val items: ArrayList<Article?> =
        ArrayList()

    fun setItems(data: ArrayList<Article?>) {
        items.clear()
        items.addAll(data!!)
        updateCountText()
        adapter.notifyDataSetChanged()

        // This only ever makes root visible. An empty list passed here leaves the current
        // visibility unchanged.
        if(items.size > 0 && root.visibility != View.VISIBLE) {
            root.visibility = View.VISIBLE
        }
    }

    fun updateCountText() {
        var text = ""
        // Exactly one item shows "1 " plus the article string. Any other count, including 0, uses
        // the n_workout format with the number.
        if(items.size == 1) {
            text = "1 " + TextFormatter.format(root.context.getString(R.string.article))
        } else {
            text = root.context.getString(R.string.n_workout, items.size.toString())
        }
        text = TextFormatter.format(text)

        countText.text = text
    }

    init {
        val list = root.findViewById<RecyclerView>(R.id.recycler)!!

        adapter.register(
            Article::class.java, ListingCardAdapter(
                false,
                false,
                true,
                WorkoutItemCallback(this)
            )
        )

        // The constructor argument has the same name as the property. this.items is the holder's
        // own list, and the argument is only copied into it.
        this.items.addAll(items)
        updateCountText()

        adapter.items = this.items

        list.layoutManager = LinearLayoutManager(
            root.context,
            RecyclerView.HORIZONTAL,
            false
        )
        // The decoration is added only when the RecyclerView has none, so binding the same view
        // again does not stack gaps.
        if (list.getItemDecorationCount() <= 0) {
            list.addItemDecoration(ArticleItemDecoration(root.context))
        }

        list.adapter = adapter
        list.setNestedScrollingEnabled(false)
        list.setFocusableInTouchMode(false)
        list.requestFocus()

        if(this.items.size == 0) {
            root.visibility = View.GONE
        } else {
            root.visibility = View.VISIBLE
        }
    }
}
