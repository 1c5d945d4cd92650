package face.yoga.exercise.massage.skincare.views

import app.strings.NetUtils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import kotlin.math.max

class PieChartView : View {

    // The data for each section
    private var values: FloatArray? = null
    private var colors: IntArray? = null
    private var radii: FloatArray? = null

    // The paint used for drawing
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // The bounds of the arc being drawn
    private val bounds = RectF()

    // The radius of the hole in the middle of the pie chart
    var holeRadius = 50f
        set(value) {
            field = value
            invalidate()
        }

    // The width of the gap between sections
    var gapWidth = 5f
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Set the data for the pie chart
     *
     * @param values The size of each section
     * @param colors The color of each section
     * @param radii The radius of each section
     */
    fun setData(values: FloatArray, colors: IntArray, radii: FloatArray) {
        if (values.size != colors.size || values.size != radii.size) {
            throw IllegalArgumentException(NetUtils.decodeString("",""))
        }
        this.values = values
        this.colors = colors
        this.radii = radii
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values == null || colors == null || radii == null) {
            return
        }
        if (colors!!.size != values!!.size || radii!!.size != values!!.size) {
            return
        }

        // Calculate the center and radius of the pie chart
        val cx = width / 2f
        val cy = height / 2f

        // Draw each section of the pie chart
        var startAngle = -90f
        for (i in values!!.indices) {
            paint.color = colors!![i]
            paint.style = Paint.Style.FILL
            val sweepAngle = values!![i]
            if (sweepAngle == 0f) {
                continue
            }

            // Calculate the radius of this section
            val radius = radii!![i]
            val nextRadius = if (i < radii!!.size - 1) radii!![i + 1] else radii!![0]
            val maxRadius = max(radius, nextRadius)

            // Draw the arc
            bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
            canvas.drawArc(bounds, startAngle, sweepAngle, true, paint)

            // Draw the gap between this section and the next
            if (sweepAngle != 360f) {
                val startRad = Math.toRadians(startAngle.toDouble())
                // Update start angle for next section
                startAngle += sweepAngle
                val endRad = Math.toRadians(startAngle.toDouble())
                val x1 = (cx + Math.cos(startRad) * maxRadius).toFloat()
                val y1 = (cy + Math.sin(startRad) * maxRadius).toFloat()
                val x2 = (cx + Math.cos(endRad) * maxRadius).toFloat()
                val y2 = (cy + Math.sin(endRad) * maxRadius).toFloat()
                paint.color = Color.WHITE
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = gapWidth
                canvas.drawLine(cx, cy, x1, y1, paint)
                canvas.drawLine(cx, cy, x2, y2, paint)
            }
        }

        // Draw the hole in the middle of the pie chart
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawCircle(cx, cy, holeRadius, paint)
    }
}
