/*
 * Ties a RecyclerView's vertical scroll to the offset of a RulerDecoration, and redraws the list
 * as the offset changes.
 */
package app.analytics

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.cosmetics.list.SpacerAdapter
import face.yoga.exercise.massage.skincare.views.RulerDecoration
import face.yoga.exercise.massage.skincare.views.WatermarkView

class WatermarkScroller(val context: Context, val recyclerView: RecyclerView, val watermarkView: WatermarkView) {

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A null scrollState skips the offset update, but the list is still invalidated so
            // that its decorations redraw.
            scrollState?.let { it.offset += dy }
            this@WatermarkScroller.recyclerView.invalidate()
        }
    }

    var scrollState: RulerDecoration? = null
    var presenter: SpacerAdapter? = null
}
