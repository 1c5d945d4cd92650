package app.carousel.animation

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class ColumnSpacingDrawDecoration(spacing: Int): ColumnSpacingDecoration(spacing) {
    // Draws nothing; only the offsets of the parent decoration apply.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }
}
