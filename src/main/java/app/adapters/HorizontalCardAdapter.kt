/*
 * Shows a SessionStateE item as a horizontal, snapping list of two fixed designer-quote cards. On
 * each bind the card list and its ImageCardAdapter are rebuilt, and a horizontal
 * LinearLayoutManager and a PagerSnapHelper are attached. Margins based on screen width are
 * computed once per holder and shared with SpacingItemDecoration through the holder's fields. The
 * bind reads neither the data item nor the tracker field.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DisplayUtils
import app.core.ExposureTracker
import app.cosmetics.list.ImageCardAdapter
import app.model2.GuideDesignerVo
import app.model2.SessionState
import face.yoga.exercise.massage.skincare.R
import typing.registry.BaseRecyclerAdapter

class HorizontalCardAdapter :
    BaseRecyclerAdapter<SessionState.SessionStateE, HorizontalCardAdapter.HorizontalCardViewHolder>() {

    lateinit var tracker: ExposureTracker

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            HorizontalCardViewHolder {
        val pager = inflater.inflate(R.layout.layout_pager, parent, false)
        return HorizontalCardViewHolder(pager)
    }

    override fun onBindViewHolder(viewHolder: HorizontalCardViewHolder, data: SessionState.SessionStateE) {
        val context = viewHolder.itemView.context
        val models = ArrayList<GuideDesignerVo>()
        models.add(GuideDesignerVo(R.drawable.vector_guide_designer_1,
            R.string.plan_guide_quote_1, R.string.plan_guide_name_1))
        models.add(GuideDesignerVo(R.drawable.vector_guide_designer_2, R.string.plan_guide_quote_2,
            R.string.plan_guide_name_2))
        val adapter = ImageCardAdapter(models)

        val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the list is not reversed.
        recyclerView.layoutManager = viewHolder.itemView.context.let { LinearLayoutManager(it, 0, false) }
            recyclerView.adapter = adapter

            //snap
            val snapHelper: androidx.recyclerview.widget.SnapHelper = androidx.recyclerview.widget.PagerSnapHelper()
            // attachToRecyclerView throws if an OnFlingListener is already set. Clearing it first
            // lets a rebound holder attach a new snap helper.
            recyclerView.onFlingListener = null
            snapHelper.attachToRecyclerView(recyclerView)
            val width = DisplayUtils.getRealWidthPx(context)

            // Margins scale with the real screen width against a design width of 370. On a 1080 px
            // screen the start margin is 1080*24/370 ≈ 70 px and the end margin is 1080*6/370 ≈ 17
            // px. Zero means not yet computed, so each holder computes them only on its first
            // bind.
            if (viewHolder.startMargin == 0) {
                viewHolder.startMargin = (width * 24 / 370f).toInt()
            }
            if (viewHolder.endMargin == 0) {
                viewHolder.endMargin = (width * 6 / 370f).toInt()
            }

            recyclerView.addItemDecoration(SpacingItemDecoration(viewHolder))
    }

    class HorizontalCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var startMargin = 0
        var endMargin = 0
    }
}
