/*
 * Binds a titled horizontal list of items in rootView and logs an impression event once per item
 * key, when that item first becomes fully visible horizontally. The constructor sets up the
 * adapter, the layout and a ReportOnScrollListener, whose onScrolled calls reportVisibleItems.
 * reportedKeys remembers which keys were already logged for the life of this object.
 */
package ui.recycler

import app.text.TextFormatter
import app.carousel.animation.ArticleItemDecoration as FavoriteRemoveEvent
import app.adapters.InsightCardAdapter
import app.core.DisplayUtils
import app.goods.ProductCache
import app.strings.NetUtils
import typing.registry.MultiTypeAdapter2
import app.context.AppContextHolder
import app.core.EventLogger
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.R

class ImpressionTracker(val rootView: View, title: String, items: ArrayList<out Any>) {
    val adapter: MultiTypeAdapter2
    val items = ArrayList<Any>()
    private val recyclerView: RecyclerView
    val reportedKeys = HashSet<String>()
    val container: View get() = rootView
    private val rect = Rect()

    init {
        val header = rootView.findViewById<TextView>(R.id.heting)
        val count = rootView.findViewById<TextView>(R.id.desc)
        this.recyclerView = rootView.findViewById(R.id.recycler_view)
        this.adapter = MultiTypeAdapter2(null)
        // Items are copied into this object's own list, which the adapter then uses, so the
        // caller's list is not shared.
        this.items.addAll(items)
        header.setText(TextFormatter.format(title))
        count.visibility = View.GONE
        adapter.register(
            ProductCache.ProductItem::class.java, InsightCardAdapter()
        )
        adapter.items = this.items
        // Orientation 0 is horizontal, not reversed.
        this.recyclerView.setLayoutManager(LinearLayoutManager(rootView.getContext(), 0, false))
        // Adding a decoration only when none exists keeps a reused RecyclerView from stacking
        // decorations on each bind.
        if (this.recyclerView.getItemDecorationCount() <= 0) {
            this.recyclerView.addItemDecoration(FavoriteRemoveEvent(rootView.getContext()))
        }
        this.recyclerView.setAdapter(this.adapter)
        this.recyclerView.setNestedScrollingEnabled(false)
        this.recyclerView.setFocusableInTouchMode(false)
        this.recyclerView.requestFocus()
        // An empty list hides the whole section.
        if (this.items.size == 0) {
            this.rootView.setVisibility(View.GONE)
        } else {
            this.rootView.setVisibility(View.VISIBLE)
        }
        this.recyclerView.addOnScrollListener(ReportOnScrollListener(this))
        DisplayUtils.getRealWidthPx(this.rootView.getContext())
    }

    fun reportVisibleItems() {
        try {
            val childCount = recyclerView.getChildCount()
            for (i in 0..<childCount) {
                val recyclerChildView = recyclerView.getChildAt(i)
                val key: String?
                if (recyclerChildView.getTag() is String &&
                    !TextUtils.isEmpty(recyclerChildView.getTag() as String?)
                ) {
                    key = recyclerChildView.getTag() as String?
                } else {
                    key = null
                }
                if (key != null && !reportedKeys.contains(key)) {
                    rect.setEmpty()
                    recyclerChildView.getLocalVisibleRect(rect)
                    // Only report items that are fully visible horizontally
                    if (rect.right - rect.left >= recyclerChildView.getWidth()) {
                        EventLogger.logEvent(
                            AppContextHolder.getContext(),
                            NetUtils.decodeString("", ""),
                            "8_" + key)
                        // Recording the key after logging makes each key log at most once.
                        reportedKeys.add(key)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
