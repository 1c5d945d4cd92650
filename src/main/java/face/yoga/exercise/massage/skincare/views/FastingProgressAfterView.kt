/*
 * Draws a 260-degree gauge starting at -220 degrees: a sweep-gradient track, with a progress arc
 * over it whose sweep is progress times 260. setProgress turns a ratio of two floats into a
 * clamped fraction, gives the progress paint a horizontal gradient across the current width, and
 * requests a redraw. onSizeChanged sets the stroke widths and the track shader. It also rebuilds a
 * path along the same arc, which a PathMeasure samples into position at the progress point.
 */
package face.yoga.exercise.massage.skincare.views

import app.carousel.animation.BackgroundPaintFactory
import app.carousel.animation.PaintFactory
import app.carousel.animation.ProgressPaintFactory
import app.strings.NetUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

class FastingProgressAfterView(context: Context, attrs: AttributeSet?) : View(context, attrs) {


    /**
     * Each paint is created by its factory on first access.
     */
    private val backgroundPaint = lazy(BackgroundPaintFactory())
    private val progressPaint = lazy(ProgressPaintFactory())
    private val pointPaint = lazy(PaintFactory(this))
    private val path = Path()
    private val pathMeasure = PathMeasure()
    private val position = FloatArray(2)

    private fun getPointPaint() = pointPaint.value
    private fun getProgressBgPaint() = backgroundPaint.value
    private fun getProgressPaint() = progressPaint.value

    val PROGRESSWIDTH_SCALE = 0.065f
    private val sweepStartColor: Int
    private val sweepMidColor: Int
    private val sweepEndColor: Int
    /**
     * 进度
     */
    private var progress: Float = 0f
    private var gradientStartColor: Int
    private var gradientEndColor: Int
    private val strokeWidth: Float

    init {
        sweepStartColor = Color.parseColor(NetUtils.decodeString("", ""))
        sweepMidColor = Color.parseColor(NetUtils.decodeString("", ""))
        sweepEndColor = Color.parseColor(NetUtils.decodeString("", ""))
        strokeWidth = context.resources.getDimension(2131165723)

        gradientStartColor = Color.parseColor(NetUtils.decodeString("", ""))
        gradientEndColor = Color.parseColor(NetUtils.decodeString("", ""))
    }

    var startColor: Int
        get() = gradientStartColor
        set(value) {
            gradientStartColor = value
        }

    var endColor: Int
        get() = gradientEndColor
        set(value) {
            gradientEndColor = value
        }

    fun setProgress(danger: Float, all: Float) {
        // A total of zero counts as complete. For example, 3 of 12 gives 0.25, which draws a
        // 65-degree sweep.
        val p = if (all == 0f) 1f else (danger.toDouble() / all).toFloat()
        progress = p
        // Values at or below 0.0001 become 0 and values at or above 0.99 become 1. The branch
        // below also cuts anything over 1 down to 1, so progress stays within 0 to 1.
        if (p <= 0.0001) {
            progress = 0f
        }
        if (progress >= 0.99) {
            progress = 1f
        }
        // Both branches build the same gradient from the current width. Changes made through
        // startColor or endColor therefore reach the paint only on the next setProgress call.
        val shader = if (progress >= 1) {
            progress = 1f
            LinearGradient(
                0f, 0f, width.toFloat(), 0f, intArrayOf(gradientStartColor, gradientEndColor),
                null, Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f, width.toFloat(), 0f, intArrayOf(gradientStartColor, gradientEndColor),
                null, Shader.TileMode.CLAMP
            )
        }
        getProgressPaint().setShader(shader)
        // Writes the point at the progress fraction along the arc path built in onSizeChanged into
        // position.
        pathMeasure.getPosTan(pathMeasure.length * progress, position, null)
        invalidate()
    }


    /**
     * The arcs are drawn after the default view drawing. Their bounds are inset by half the stroke
     * so the stroke stays inside the view, and the bottom edge also uses width.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        canvas.drawArc(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            width - strokeWidth / 2f,
            -220f,
            260f,
            false,
            getProgressBgPaint()
        )

        // Skipped at zero; setProgress snaps tiny ratios to exactly 0.
        if (progress > 0) {
            canvas.drawArc(
                strokeWidth / 2f,
                strokeWidth / 2f,
                width - strokeWidth / 2f,
                width - strokeWidth / 2f,
                -220f,
                progress * 260f,
                false,
                getProgressPaint()
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Stroke widths come from a dimension resource and are applied only once the view has a
        // size.
        getProgressBgPaint().strokeWidth = strokeWidth
        getProgressPaint().strokeWidth = strokeWidth

        // The track gradient is centred at (w/2, w/2). With null positions, the three colours are
        // spread evenly around the circle starting at 3 o'clock.
        getProgressBgPaint().shader =
            SweepGradient(
                w / 2f, w / 2f,
                intArrayOf(sweepStartColor, sweepMidColor, sweepEndColor),
                null
            )

        path.reset()
        path.addArc(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            width - strokeWidth / 2f,
            -220f,
            260f
        )
        // Passing false leaves the path open, so the length covers the 260-degree arc only.
        pathMeasure.setPath(path, false)
        pathMeasure.getPosTan(pathMeasure.length * progress, position, null)
    }

    companion object {
        const val DEFAULT_ZERO = 0

        /** The progress a new view starts at. */
        @JvmField
        val defaultState: Int = DEFAULT_ZERO
    }
}
