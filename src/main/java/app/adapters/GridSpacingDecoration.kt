/*
 * Gives every item except the one at adapter position 0 a left gap of spacing pixels, so a
 * horizontal list has no gap before its first item.
 */
package app.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)

        when (position) {
            0 -> {
                rect.left = 0
            }
            else -> {
                rect.left = spacing
            }
        }

    }
}
