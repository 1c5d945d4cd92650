/*
 * Draws a round white arc as a loading indicator. When a download percent is known, the arc grows
 * clockwise from the top. Otherwise a 270-degree arc spins by asking for another frame after each
 * draw. setProgress stores the value and asks for a redraw, and onDraw works out the bounds from
 * size and padding on every draw.
 */
package com.google.music.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A small round loading indicator: an arc that turns while the view is shown. */
class RoundProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
        // Two density-independent pixels, turned into screen pixels.
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val bounds = RectF()
    private var startAngle = 0f

    /** The download progress in percent; -1 while none is known, when the arc just turns. */
    private var progress = -1

    fun setProgress(percent: Int) {
        // Out-of-range input is clamped: 150 draws a full circle, and -5 goes back to spinning.
        progress = percent.coerceIn(-1, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the padding.
        val inset = paint.strokeWidth / 2
        bounds.set(
            paddingLeft + inset, paddingTop + inset,
            width - paddingRight - inset, height - paddingBottom - inset
        )
        if (progress >= 0) {
            // Each percent is 3.6 degrees, so 50 sweeps 180 degrees from the top.
            canvas.drawArc(bounds, -90f, progress * 3.6f, false, paint)
            return
        }
        canvas.drawArc(bounds, startAngle, SWEEP_ANGLE, false, paint)
        // A hidden view stops asking for frames. Each frame turns the arc 6 degrees, so a full
        // turn takes 60 frames.
        if (isShown) {
            startAngle = (startAngle + STEP_ANGLE) % 360f
            postInvalidateOnAnimation()
        }
    }

    companion object {
        private const val SWEEP_ANGLE = 270f
        private const val STEP_ANGLE = 6f
    }
}
