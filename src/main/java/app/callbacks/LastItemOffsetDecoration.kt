/*
 * Gives each item in the courses RecyclerView a right offset from a dimension resource, except the
 * last adapter item, which gets 0, so the final card has no trailing gap.
 */
package app.callbacks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity

class LastItemOffsetDecoration(private val activity: SkinCareCoursesActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        val adapter = activity.adapter
        // The last item gets no right spacing
        if (pos == adapter!!.items.size - 1) {
            outRect.right = 0
        } else {
            outRect.right = activity.resources.getDimensionPixelSize(2131165735)
        }
    }
}
