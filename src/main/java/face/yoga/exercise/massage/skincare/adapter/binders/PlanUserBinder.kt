/*
 * Binds an ItemGroup row as a formatted title over a nested horizontal RecyclerView of
 * IconTextItem entries. It follows the same bind sequence as the expert variant: lock scrolling,
 * replace old decorations, then measure each item's text with StaticLayout at a fixed width. The
 * user variant borrows its paint from the text_user view in the yf_item_icon_text_user layout. It
 * then gives the tallest height to IconTextDelegate so all boxes in the row line up.
 */
package face.yoga.exercise.massage.skincare.adapter.binders

import app.adapters.IconTextDelegate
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
import app.model2.IconTextItem
import app.model2.ItemGroup
import typing.registry.BaseRecyclerAdapter
import typing.registry.MultiTypeAdapter2
import app.text.TextFormatter

class PlanUserBinder : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return UserViewHolder(
            inflater.inflate(
                R.layout.yf_item_plan_sections_layout,
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as UserViewHolder).let {
            // The cast throws ClassCastException if the row item is not an ItemGroup.
            val group = item as ItemGroup
            val titleView = it.itemView.findViewById<TextView>(R.id.title)
            // The title goes through TextFormatter.format rather than being set directly.
            titleView.text = TextFormatter.format(group.title)

            val recyclerView = it.itemView.findViewById<RecyclerView>(R.id.recycler)
            val context = it.itemView.context

            recyclerView.layoutManager =
                object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    // The layout is horizontal, but scrolling is disabled, so all items must fit
                    // in the row's width; nested scrolling is also off so the outer list handles
                    // gestures.
                    override fun canScrollHorizontally(): Boolean = false
                }

            recyclerView.isNestedScrollingEnabled = false

            //清理旧的分割装饰
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
                // Removes decorations from the highest index down, so recycled holders do not
                // accumulate spacing decorations across binds.
                recyclerView.removeItemDecorationAt(i)
            }
            val spacing = AppContextHolder.getContext().resources
                .getDimensionPixelSize(R.dimen.yf_dp_2)
            recyclerView.addItemDecoration(SpacingItemDecoration(spacing))

            val adapter = MultiTypeAdapter2(null)

            val item1 = group.items

            // Despite its name, this holds the tallest measured text height in pixels; it is 0
            // when the group has no items.
            var maxBoxWidth = 0

            if (item1.isNotEmpty()) {
                val totalWidth = context.resources.getDimensionPixelOffset(R.dimen.yf_plan_week_item_text_width)
                // This view is never attached; it only supplies the TextPaint for measuring, so
                // the result matches how text_user renders.
                val tempView =
                    LayoutInflater.from(context).inflate(R.layout.yf_item_icon_text_user, null, false)
                        .findViewById<TextView>(R.id.text_user)

                // 计算各项文字的最大高度
                for (item in item1) {
                    val text = context.getString(item.textRes)
                    // Each label wraps at totalWidth with padding included; with heights of 38, 38
                    // and 57 pixels, every box gets 57.
                    val build =
                        StaticLayout.Builder.obtain(text, 0, text.length, tempView.paint, totalWidth)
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

            adapter.register(
                IconTextItem::class.java,
                IconTextDelegate(maxBoxWidth)
            )

            // The adapter and its items are rebuilt on every bind, so nothing from a recycled
            // holder's earlier group remains.
            adapter.items = item1

            recyclerView.adapter = adapter
        }
    }

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
