/*
 * Draws a radar-style chart on a canvas: a filled circle with a ring, three dashed inner circles,
 * four diagonal spokes, and a gradient-filled four-cornered shape whose corners lie on the
 * diagonals at distances set by the factors in ringModel. onMeasure works out the size, center and
 * radius from the width and then calls updatePoints. updatePoints turns the factors into corner
 * points and, if a callback is set, posts those points and the radius to the listener's fragment.
 * onDraw only reads the stored points, so ringModel must be set before measuring, or updatePoints
 * must be called again afterwards, for the shape to appear.
 */
package face.yoga.exercise.massage.skincare.views

import analysis.persistence.AnalysisResult
import app.plan.ui.DelayedPositionRunnable
import app.plan.ui.SkinScoreFragment
import app.strings.NetUtils
import app.ui.helpers.StyleableAttrs
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import face.yoga.exercise.massage.skincare.R
import fonts.FontLoader

/**
 * A chart view whose colors and widths come from the FourCircleView styled attributes; it is
 * created with a default style of 0.
 */
class FourCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Each corner is paired with one factor: topRight with topFactor, bottomRight with
     * rightFactor, bottomLeft with bottomFactor and topLeft with leftFactor. All corners stay at
     * (0,0) until updatePoints runs with a non-null model.
     */
    private val topRight = PointF()
    private val bottomRight = PointF()
    private val topLeft = PointF()
    private val bottomLeft = PointF()
    /**
     * Reused on every draw and cleared with reset first, so no path is allocated per frame.
     */
    private val shapePath = Path()
    /**
     * Set in pixels by onMeasure; all three stay 0 until the view is measured.
     */
    private var radius = 0
    private var centerX = 0
    private var centerY = 0

    /**
     * Used for the outer and ring strokes, and also subtracted (halved) from the radius so the
     * ring stroke fits inside the view.
     */
    private val strokeWidth: Float
    /**
     * Put back on fillPaint after each gradient fill so the outline is drawn in a solid color.
     */
    private var highlightColor: Int
    private val outerPaint = Paint()
    private val ringPaint = Paint()
    private val dashPaint = Paint()
    private val fillPaint = Paint()
    private val tickPaint = Paint()
    private val textPaint = Paint()

    /**
     * The height of one text line; onMeasure adds two of these to the view height.
     */
    private val textHeight: Int

    /**
     * Setting this does not recompute the corners; only updatePoints does.
     */
    var ringModel: AnalysisResult? = null

    var callback: SkinScoreFragment.ScreenListener? = null

    init {

        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val defaultSize = resources.getDimension(R.dimen.dp1)
        val dashLength = resources.getDimension(R.dimen.dp3)
        // Attributes are read by index and the array is recycled only after the last read.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FourCircleView)

        val std = Paint.Style.STROKE

        strokeWidth = typedArray.getDimension(4, defaultSize)
        val ringColor = typedArray.getColor(3, Color.parseColor(NetUtils.decodeString("", "")))
        val lineWidth = typedArray.getDimension(2, defaultSize)
        val lineColor = typedArray.getColor(1, Color.parseColor(NetUtils.decodeString("", "")))
        val fillStrokeWidth = typedArray.getDimension(6, defaultSize)
        highlightColor = typedArray.getColor(5, Color.parseColor(NetUtils.decodeString("", "")))
        val textColor = Color.parseColor(NetUtils.decodeString("", ""))
        resources.getDimensionPixelSize(R.dimen.dp40)
        typedArray.recycle()

        // FILL_AND_STROKE fills the disc and also spreads half the stroke width beyond the radius.
        outerPaint.apply {
            color = Color.parseColor(NetUtils.decodeString("", ""))
            strokeWidth = this@FourCircleView.strokeWidth
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }

        ringPaint.apply {
            color = ringColor
            strokeWidth = this@FourCircleView.strokeWidth
            style = std
            isAntiAlias = true
        }

        dashPaint.apply {
            color = lineColor
            strokeWidth = lineWidth
            style = std
            isAntiAlias = true
            // Dash and gap are both dashLength long, starting at phase 0.
            pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
        }

        // In onDraw this paint switches between a gradient fill and a solid stroke, so the values
        // set here only hold until the first draw.
        fillPaint.apply {
            color = highlightColor
            strokeWidth = fillStrokeWidth
            style = std
            isAntiAlias = true
        }

        tickPaint.apply {
            color = lineColor
            strokeWidth = lineWidth
            style = std
            isAntiAlias = true
        }

        textPaint.apply {
            color = textColor
            isAntiAlias = true
            typeface = FontLoader.loadFont(R.font.roboto, context)
            textSize = resources.getDimension(R.dimen.sp25)
        }

        val fontMetrics = textPaint.fontMetrics
        // top is negative, so bottom minus top gives the full extent of a line. For example, top
        // -30, bottom 8 and leading 0 give 38.
        textHeight = (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading).toInt()
    }

    // Places the four corners on the 45° diagonals, scaled by the model's factors
    fun updatePoints() {
        var ringModelValue = ringModel
        // A null model also skips the callback below, so the listener never receives corners that
        // were not computed.
        if (ringModelValue == null) {
            return
        } else {
            // cos and sin of this angle are both about 0.7071. With centerX 500, radius 200 and
            // topFactor 0.5, x = 500 + 70.7 ≈ 570.7. y is centerY minus the same amount, because
            // screen y grows downward.
            topRight.x = (centerX + Math.cos(0.7853981633974483) * radius * ringModelValue.topFactor).toFloat()
            topRight.y = (centerY - Math.sin(0.7853981633974483) * radius * ringModelValue.topFactor).toFloat()
            bottomRight.x = (centerX + Math.cos(0.7853981633974483) * radius * ringModelValue.rightFactor).toFloat()
            bottomRight.y = (centerY + Math.sin(0.7853981633974483) * radius * ringModelValue.rightFactor).toFloat()
            bottomLeft.x = (centerX - Math.cos(0.7853981633974483) * radius * ringModelValue.bottomFactor).toFloat()
            bottomLeft.y = (centerY + Math.sin(0.7853981633974483) * radius * ringModelValue.bottomFactor).toFloat()
            topLeft.x = (centerX - Math.cos(0.7853981633974483) * radius * ringModelValue.leftFactor).toFloat()
            topLeft.y = (centerY - Math.sin(0.7853981633974483) * radius * ringModelValue.leftFactor).toFloat()
        }

        callback?.let { listener ->
            val currentRadius = radius

            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")

            val fragment = listener.outer
            val container = fragment.contentContainer
            // Posting runs the runnable later on the container's thread, after the current layout
            // pass. If there is no container, nothing is sent. The radius is captured now, when
            // the call is made.
            if (container != null) {
                container.post(DelayedPositionRunnable(fragment, topLeft, topRight, bottomLeft, bottomRight, currentRadius))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The same circle is drawn twice: the filled disc first, then the ring stroke on top of
        // it.
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), outerPaint)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), ringPaint)

        // Dashed guides at 80%, 60% and 30% of the radius.
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius * 0.8f, dashPaint)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius * 0.6f, dashPaint)
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius * 0.3f, dashPaint)

        canvas.apply {
            // The rotations add up to 45°, 135°, 225° and 315°. Each line goes straight up from
            // the center by one radius, so the four spokes lie along the same diagonals as the
            // corners. save and restore keep the rotation from affecting the later drawing.
            save()
            rotate(45f, centerX.toFloat(), centerY.toFloat())
            drawLine(centerX.toFloat(), centerY.toFloat(), centerX.toFloat(), (centerY - radius).toFloat(), tickPaint)
            rotate(90f, centerX.toFloat(), centerY.toFloat())
            drawLine(centerX.toFloat(), centerY.toFloat(), centerX.toFloat(), (centerY - radius).toFloat(), tickPaint)
            rotate(90f, centerX.toFloat(), centerY.toFloat())
            drawLine(centerX.toFloat(), centerY.toFloat(), centerX.toFloat(), (centerY - radius).toFloat(), tickPaint)
            rotate(90f, centerX.toFloat(), centerY.toFloat())
            drawLine(centerX.toFloat(), centerY.toFloat(), centerX.toFloat(), (centerY - radius).toFloat(), tickPaint)
            restore()
        }

        // The outline goes topLeft → topRight → bottomRight → bottomLeft and back.
        shapePath.reset()
        shapePath.moveTo(topLeft.x, topLeft.y)
        shapePath.lineTo(topRight.x, topRight.y)
        shapePath.lineTo(bottomRight.x, bottomRight.y)
        shapePath.lineTo(bottomLeft.x, bottomLeft.y)
        shapePath.lineTo(topLeft.x, topLeft.y)
        shapePath.fillType = Path.FillType.EVEN_ODD
        shapePath.close()

        fillPaint.style = Paint.Style.FILL
        // The gradient runs horizontally, from the smaller x of the two left corners to the larger
        // x of the two right corners, with y fixed at the upper corners. For example, topLeft.x
        // 400 and bottomLeft.x 380 give left = 380. CLAMP paints the end colors beyond that span.
        val left = if (bottomLeft.x <= topLeft.x) {
            bottomLeft.x
        } else {
            topLeft.x
        }
        val top = if (topLeft.y <= topRight.y) {
            topLeft.y
        } else {
            topRight.y
        }
        val right = if (topRight.x >= bottomRight.x) {
            topRight.x
        } else {
            bottomRight.x
        }
        // A null positions array spaces the three colors evenly across the span.
        fillPaint.shader = LinearGradient(
            left,
            top,
            right,
            top,
            intArrayOf(
                Color.parseColor(NetUtils.decodeString("", "")),
                Color.parseColor(NetUtils.decodeString("", "")),
                Color.parseColor(NetUtils.decodeString("", ""))
            ),
            null,
            Shader.TileMode.CLAMP
        )

        canvas.drawPath(shapePath, fillPaint)

        // The gradient shader is cleared so the outline is drawn in plain highlightColor. The next
        // draw sets FILL and a new shader again.
        fillPaint.style = Paint.Style.STROKE
        fillPaint.color = highlightColor
        fillPaint.shader = null
        canvas.drawPath(shapePath, fillPaint)

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.measureText(resources.getString(R.string.top))
        Math.cos(0.7853981633974483)
        context.resources.getDimension(R.dimen.dp40)
        ringModel?.let { model ->
            context.resources.getDimension(R.dimen.dp10)
            model.topFactor
        }
    }

    /**
     * The height comes from the width and ignores heightSpec. For example, width 1000, textHeight
     * 38 and strokeWidth 3 give height 676, centerX 500, centerY 338 and radius (300 -
     * 1.5).toInt() - 2 = 296.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        centerX = measuredWidth / 2
        val height = (measuredWidth * 0.6f + textHeight * 2).toInt()

        setMeasuredDimension(measuredWidth, height)

        radius = ((centerX * 0.6f) - (strokeWidth / 2)).toInt() - 2
        centerY = height / 2

        // This is called last because the corners depend on the center and radius just set.
        updatePoints()
    }

    /** Told about direction changes of the chart. */
    interface CircleChartCallback : SkinScoreFragment.ScreenListener {
        fun onDirectionChanged(direction: Int, view: View)
    }
}
