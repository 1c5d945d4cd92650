/*
 * Fills the small outer areas next to the bottom-left and bottom-right rounded corners with the
 * background color. onLayout rebuilds the two corner paths from the new bounds and the corner
 * radius, then requests a redraw. onDraw only fills paths that have been built, so nothing is
 * drawn before the first layout.
 */
package face.yoga.exercise.massage.skincare.views

import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

// this view draws a solid color over the outer sides of rounded bottom corners
class RadiusBottomCornerView(
    context: Context,
    attr: AttributeSet?
) :  View(context, attr) {

    private val paint: Paint = Paint()

    /**
     * Holds the left, top, right and bottom values from the latest onLayout call, and the path
     * coordinates are taken from it.
     */
    private val bounds: Rect = Rect()

    // the radius for the corners, in px
    private val radiusPx: Int = DisplayUtils.dpToPx(context, context.resources.getDimension(R.dimen.purchase_card_radius))

    private val bottomLeftPath: Path = Path()
    private val bottomRightPath: Path = Path()

    /**
     * Fill style is needed so that each closed corner path is painted as a solid area.
     */
    init {
        paint.color = context.resources.getColor(R.color.background_color)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Skips drawing while the view has no size.
        if (width == 0 || height == 0) {
            return
        }

        // The paths stay empty until onLayout has built them.
        if (!bottomLeftPath.isEmpty) {
            canvas.drawPath(bottomLeftPath, paint)
        }

        if(!bottomRightPath.isEmpty){
            canvas.drawPath(bottomRightPath, paint)
        }
    }

    /**
     * Rebuilding on every layout keeps the corner shapes matched to the current bottom and right
     * edges.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.set(left, top, right, bottom)

        if (!bounds.isEmpty) {
            try {
                bottomLeftPath.run {
                    reset()
                    // For example, with radiusPx 16 and bounds.bottom 200, the path starts at
                    // (0,184), curves toward the corner (0,200) to end at (16,200), then runs back
                    // to (0,200) and up to (0,184), enclosing only the area outside the curve.
                    moveTo(0f, (bounds.bottom - radiusPx).toFloat())
                    quadTo(
                        0f, bounds.bottom.toFloat(), // control point
                        radiusPx.toFloat(), bounds.bottom.toFloat() // end of curve on opposite side
                    )

                    lineTo(0f, bounds.bottom.toFloat())
                    lineTo(0f, (bounds.bottom - radiusPx).toFloat())
                    close()
                }

                // Mirrors the left path at bounds.right, with the curve ending radiusPx to the
                // left of the right edge.
                bottomRightPath.run {
                    reset()
                    moveTo(bounds.right.toFloat(), (bounds.bottom - radiusPx).toFloat())
                    quadTo(
                        bounds.right.toFloat(), bounds.bottom.toFloat(), // control point
                        (bounds.right - radiusPx).toFloat(), bounds.bottom.toFloat() // end of curve on opposite side
                    )

                    lineTo(bounds.right.toFloat(), bounds.bottom.toFloat())
                    lineTo(bounds.right.toFloat(), (bounds.bottom - radiusPx).toFloat())
                    close()
                }
            } catch (e: java.lang.Exception) {
            }
        }

        // Asks for a redraw so the rebuilt paths are painted.
        invalidate()
    }
}
