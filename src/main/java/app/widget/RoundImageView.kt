/*
 * Clips the image's drawing to a rounded rectangle that covers the whole view while the radius is
 * positive, and draws it normally otherwise.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose picture is clipped to rounded corners of the radius set with [setRadus]. */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var radius = 0f
    /**
     * The path and rect are reused on every draw instead of being allocated in onDraw.
     */
    private val clipPath = Path()
    private val rect = RectF()

    fun setRadus(radius: Float) {
        // Redraws only when the radius actually changes.
        if (this.radius != radius) {
            this.radius = radius
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (radius > 0f) {
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
            // Saving and restoring keeps the clip to the image alone, so later drawing is not
            // clipped.
            canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
