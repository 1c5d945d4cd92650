/*
 * Gives a view an outline shaped as its measured rectangle, with its own radius for each corner.
 * The radii are read from CornerRadii on every getOutline call.
 */
package ui.outline

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewOutlineProvider

class CornerOutlineProvider(cornerRadii: CornerRadii) : ViewOutlineProvider() {
    val cornerRadii: CornerRadii = cornerRadii

    override fun getOutline(view: View, outline: Outline) {
        // The measured size is used, so the outline matches the view only after it has been
        // measured.
        var rect = RectF(0f, 0f, view.getMeasuredWidth().toFloat(), view.getMeasuredHeight().toFloat())
        var path = Path()
        var i = this.cornerRadii.bottomRight
        var f2 = this.cornerRadii.bottomLeft
        var f3 = this.cornerRadii.topLeft
        var f4 = this.cornerRadii.topRight
        // addRoundRect takes x,y radius pairs clockwise from the top-left corner. Each corner here
        // uses one value for both axes, in the order top-left, top-right, bottom-right,
        // bottom-left.
        var radii = floatArrayOf(f3, f3, f4, f4, i, i, f2, f2)

        path.addRoundRect(rect, radii, Path.Direction.CW)
        path.close()
        outline.setConvexPath(path)
    }
}
