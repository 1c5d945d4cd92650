/*
 * Binds an ExerciseSectionData row as a title plus a nested horizontal RecyclerView of IconItem
 * entries. Because view holders are recycled, each bind replaces the nested list's layout manager,
 * decorations and adapter. Before the adapter is built, every item's text is measured with
 * StaticLayout at one fixed width. The tallest measured height is passed to IconItemAdapter, so
 * every icon box in the row gets that same height.
 */
package face.yoga.exercise.massage.skincare.adapter.binders

import app.adapters.IconItemAdapter
import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.carousel.animation.SpacingItemDecoration
import face.yoga.exercise.massage.skincare.R
import app.model2.ExerciseSectionData
import app.model2.IconItem
import typing.registry.BaseRecyclerAdapter
import typing.registry.MultiTypeAdapter2

class PlanExpertBinder : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return ExpertViewHolder(
            inflater.inflate(
                R.layout.yf_item_plan_sections_layout,
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as ExpertViewHolder).let {
            // The cast throws ClassCastException if this binder is ever handed an item that is not
            // ExerciseSectionData.
            val section = item as ExerciseSectionData
            val titleView = it.itemView.findViewById<TextView>(R.id.title)
            titleView.text = section.name

            val recyclerView = it.itemView.findViewById<RecyclerView>(R.id.recycler)
            val context = it.itemView.context

            // The orientation is horizontal, but canScrollHorizontally returns false, so the row
            // never scrolls; nested scrolling is also turned off so the outer list handles the
            // gestures.
            recyclerView.layoutManager =
                object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean = false
                }
            recyclerView.isNestedScrollingEnabled = false

            //清理旧的分割装饰
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                // Decorations are removed from the last index backwards so the remaining indices
                // stay valid; without this, each rebind of a recycled holder would stack another
                // spacing decoration.
                recyclerView.removeItemDecorationAt(i)
            }
            val value = AppContextHolder.getContext().resources
                .getDimensionPixelSize(R.dimen.yf_dp_2)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    value
                )
            )

            val adapter = MultiTypeAdapter2(null)

            val list = section.items
            // Despite its name, this holds the tallest text height in pixels, and it stays 0 for
            // an empty list.
            var maxBoxWidth = 0
            if (list.isNotEmpty()) {
                // A detached view is inflated only to borrow its TextPaint, so the measurement
                // uses the same text settings as the real item layout.
                val tempView =
                    LayoutInflater.from(context).inflate(R.layout.yf_item_icon_text, null, false)
                        .findViewById<TextView>(R.id.text)

                val totalWidth =
                    context.resources.getDimensionPixelOffset(R.dimen.yf_plan_week_item_text_width)

                // 计算各项文字的最大高度
                for (item in list) {
                    val text = context.getString(item.textRes)
                    // Wraps the text at totalWidth with padding included and no extra line
                    // spacing; heights of 40, 62 and 40 pixels leave maxBoxWidth at 62.
                    val build = StaticLayout.Builder.obtain(text, 0, text.length, tempView.paint, totalWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1.0f)
                        .setIncludePad(true)
                        .build()
                    val textHeight = build.height

                    if (textHeight > maxBoxWidth) {
                        maxBoxWidth = textHeight
                    }
                }
            }

            adapter.register(IconItem::class.java, IconItemAdapter(maxBoxWidth))

            // A new adapter and list are assigned on every bind, so no state from the holder's
            // previous section remains.
            adapter.items = list

            recyclerView.adapter = adapter
        }
    }

    class ExpertViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
