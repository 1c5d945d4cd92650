/*
 * Draws a full ring from 12 o'clock: a solid track and a sweep-gradient progress arc, where
 * percent above 1 represents extra laps. updateShader builds the gradient rotated so its colour
 * seam sits at the top; it is run from onSizeChanged and applyColors. draw paints the track and
 * the progress arc, and for values above 1 adds a segment for the current lap with a point paint.
 * onSizeChanged also rebuilds a circular path and samples position at the progress point.
 */
package face.yoga.exercise.massage.skincare.views

import app.carousel.animation.ArcPointPaintFactory
import app.carousel.animation.BackgroundPaintFactory as RingBackgroundPaintFactory
import app.carousel.animation.ProgressPaintFactory as RingProgressPaintFactory
import app.core.SwitchLambda
import app.strings.NetUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

class FastingProgressAfterView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {


    private val backgroundPaint = lazy(RingBackgroundPaintFactory())
    private val progressPaint = lazy(RingProgressPaintFactory())
    private val pointPaint = lazy(SwitchLambda(this, 2))
    private val path = Path()
    val pathMeasure = PathMeasure()
    val position = FloatArray(2)

    private fun getPointPaint() = pointPaint.value as Paint
    private fun getProgressBgPaint() = backgroundPaint.value
    private fun getProgressPaint() = progressPaint.value

    val PROGRESSWIDTH_SCALE = 0.065f
    private val backgroundColor: Int
    private var sweepStartColor: Int
    private var sweepEndColor: Int
    /**
     * 进度
     */
    private var progress: Float = 0f
    private val strokeWidth: Float

    init {
        backgroundColor = Color.parseColor(NetUtils.decodeString("", ""))
        sweepStartColor = Color.parseColor(NetUtils.decodeString("", ""))
        sweepEndColor = Color.parseColor(NetUtils.decodeString("", ""))
        strokeWidth = context.resources.getDimension(2131165723)
    }


    /**
     * Assigning startColor or endColor only stores the value; the shader picks it up when
     * applyColors or updateShader runs.
     */
    var startColor: Int
        get() = sweepStartColor
        set(value) {
            sweepStartColor = value
        }

    var endColor: Int
        get() = sweepEndColor
        set(value) {
            sweepEndColor = value
        }

    /** The share of the ring drawn, from 0 to 1. */
    var percent: Float
        get() = progress
        set(value) {
            progress = value
        }

    fun applyColors() = updateShader()

    fun updateShader() {
        // Returns early before layout because the gradient centre comes from width. onSizeChanged
        // calls this again once the view has a size.
        if (width <= 0 || height <= 0) {
            return
        }
        val shader = SweepGradient(
            width / 2f,
            width / 2f,
            sweepStartColor,
            sweepEndColor
        )
        val rotateMatrix = Matrix()
        // SweepGradient begins at 3 o'clock. Rotating it -90 degrees about the centre moves that
        // start to 12 o'clock, matching the arcs' -90 start.
        rotateMatrix.setRotate(-90f, width / 2f, width / 2f)
        shader.setLocalMatrix(rotateMatrix)
        getProgressPaint().shader = shader
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        //背景
        canvas.drawArc(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            width - strokeWidth / 2f,
            -90f,
            360f,
            false,
            getProgressBgPaint()
        )
        // When percent exceeds 1, this sweep passes 360, and the canvas draws it as a full circle.
        canvas.drawArc(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            width - strokeWidth / 2f,
            -90f,
            progress * 360f,
            false,
            getProgressPaint()
        )

        // This delegate is local to draw, so the paint is built during every draw that enters the
        // branch below.
        val pointPaint by lazy(ArcPointPaintFactory(this))
        if (progress > 1) {
            // first whole number above progress
            var pro = 0f
            // The loop sets pro to progress.toInt()+1. For 2.3 that is 3, so progress+1-pro is
            // 0.3, the fraction of the current lap. A whole number such as 2.0 gives a fraction of
            // 0.
            repeat(progress.toInt()) {
                if (progress >= it + 1) {
                    pro = (it + 2).toFloat()
                }
            }

            // For a lap fraction of 0.3, the point arc runs 108.9 degrees from -89 and the
            // progress arc 108.1 degrees from -90. The point arc therefore ends 1.8 degrees later,
            // and the progress arc, drawn second, lies on top where the two overlap.
            canvas.drawArc(
                strokeWidth / 2f,
                strokeWidth / 2f,
                width - strokeWidth / 2f,
                width - strokeWidth / 2f,
                -89f,
                360f * (progress + 1 - pro) + 0.9f,
                false,
                pointPaint
            )
            canvas.drawArc(
                strokeWidth / 2f,
                strokeWidth / 2f,
                width - strokeWidth / 2f,
                width - strokeWidth / 2f,
                -90f,
                360f * (progress + 1 - pro) + 0.1f,
                false,
                getProgressPaint()
            )

        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getProgressBgPaint().strokeWidth = strokeWidth
        getProgressPaint().strokeWidth = strokeWidth
        // The track paint gets a solid colour here; the progress paint gets its shader from
        // updateShader.
        getProgressBgPaint().color = backgroundColor
        updateShader()
        path.reset()
        path.addArc(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            width - strokeWidth / 2f,
            -90f,
            360f
        )
        pathMeasure.setPath(path, false)
        // Writes the point at the progress fraction along the ring into position. The path's start
        // at -90 degrees matches the drawn arcs.
        pathMeasure.getPosTan(pathMeasure.length * progress, position, null)

    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
