/*
 * Draws a circular progress ring. The arc and the percentage label both come from an internal tick
 * counter, and a timer can animate that counter. Construction reads colours, sizes, the maximum
 * and the style flags from styled attributes, and the maximum sets maxTicks at 20 ticks per unit.
 * The progress setter and the timer task both write tick, and onDraw turns tick over maxTicks into
 * an arc sweep and a percent. start schedules the timer only when the autoStart attribute was set,
 * and the task stops itself once tick equals maxTicks.
 */
package face.yoga.exercise.massage.skincare.views

import ads.view.MultiTaskRunnable
import app.callbacks.DispatchRunnable
import fonts.FontLoader
import app.strings.NetUtils
import numbers.NumberFormats as NumberFormatter
import app.ui.dialog.ProgressLayoutListener
import app.ui.helpers.StyleableAttrs
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import java.util.Timer
import java.util.TimerTask

class CustomRounderProgressbar(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0), Animatable {
    /**
     * Read from the attributes and checked by start(); when false, start() does nothing.
     */
    private var autoStart = false

    private val circlePaint = Paint()

    var circeColor = 0

    private var clockWise = false

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val icon: Drawable?

    private val iconPadding: Int

    private var max = 0

    /**
     * Denominator for both the sweep and the percent label, so a full ring means tick equals
     * maxTicks.
     */
    var maxTicks = 1

    var circleProgressColor = 0

    val progressStyle: Int

    var roundWidth = 0f

    var running = false

    val style: Int

    private var textColor = 0

    var textFontId = -1

    val textIsDisplayable: Boolean

    var textSize = 0f

    private var timer: Timer? = null

    init {

        NetUtils.decodeString("", "")

        val typedArray =
            context.obtainStyledAttributes(attributeSet, StyleableAttrs.progressbarAttrs)
        // Attributes are read by index into progressbarAttrs. When an attribute is absent, the
        // defaults are a red track, green progress and text, text size 15, stroke width 5 and max
        // 100.
        circeColor = typedArray.getColor(7, Color.RED)
        circleProgressColor = typedArray.getColor(8, Color.GREEN)
        textColor = typedArray.getColor(10, Color.GREEN)
        textSize = typedArray.getDimension(13, 15f)
        textFontId = typedArray.getResourceId(11, -1)
        roundWidth = typedArray.getDimension(9, 5f)
        max = typedArray.getInteger(6, 100)
        // With the default max of 100 this gives 2000 ticks. Assigning maxProgress later changes
        // only max, not maxTicks.
        maxTicks = max * 20
        autoStart = typedArray.getBoolean(0, false)
        textIsDisplayable = typedArray.getBoolean(12, true)
        icon = typedArray.getDrawable(4)
        iconPadding = typedArray.getDimension(5, 10f).toInt()
        style = typedArray.getInt(2, 0)
        progressStyle = typedArray.getInt(1, 0)
        clockWise = typedArray.getBoolean(3, false)
        // The typed array must be recycled after the last read, and no attribute is read past this
        // point.
        typedArray.recycle()
    }

    private val speedFactor = 1f

    private val duration = 1000

    val ticksPerStep = 20

    /**
     * Amount RefreshTask adds to tick on each timer run.
     */
    var tickStep = 1


    /**
     * Written by the progress setter and by RefreshTask on the timer thread, and read by onDraw
     * for both the arc and the label.
     */
    private var tick = 0

    var maxProgress: Int
        get() = max
        set(value) {
            max = value
        }

    @Synchronized
    fun getMax(): Int {
        return max
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        // Both centre coordinates use half the width, so the ring's size and position do not
        // depend on the height.
        val i = width / 2

        val i2 =
            (i.toFloat() - roundWidth / 2.0f).toInt() //半径减去半个圆弧的宽度，这样圆弧就正好在画布的边界
        circlePaint.apply {
            this.color = circeColor
            style = Paint.Style.STROKE
            strokeWidth = roundWidth
            isAntiAlias = true
        }

        // The full track circle is drawn in circeColor, and the same paint is then recoloured for
        // the progress arc drawn over it.
        canvas.drawCircle(i.toFloat(), i.toFloat(), i2.toFloat(), circlePaint)
        circlePaint.color = circleProgressColor
        // A progressStyle of 1 gives flat arc ends, and any other value gives rounded ends.
        if (progressStyle == 1) {
            circlePaint.strokeCap = Paint.Cap.BUTT
        } else {
            circlePaint.strokeCap = Paint.Cap.ROUND
        }

        if (style == 0) {
            val rectF = RectF(
                (i - i2).toFloat(),
                (i - i2).toFloat(),
                (i + i2).toFloat(),
                (i + i2).toFloat()
            )
            circlePaint.strokeWidth = roundWidth
            circlePaint.style = Paint.Style.STROKE
            // When an icon is set, a filled dot one stroke wide is drawn at the top of the ring,
            // the point where every arc starts (-90 degrees).
            if (icon != null) {
                fillPaint.color = circleProgressColor
                fillPaint.style = Paint.Style.FILL
                canvas.drawCircle(
                    i.toFloat(),
                    (i - i2).toFloat(),
                    roundWidth / 2,
                    fillPaint
                )
            }
            // The sweep is tick*360/maxTicks in integer arithmetic, so it moves in whole degrees;
            // tick 500 of 2000 gives 90. With clockWise true the sweep is negated, and a negative
            // sweep runs counter-clockwise on the canvas.
            if (clockWise) {
                canvas.drawArc(
                    rectF, -90.0f, -(tick * 360 / maxTicks).toFloat(), false,
                    circlePaint
                )
            } else {
                canvas.drawArc(
                    rectF, -90.0f, (tick * 360 / maxTicks).toFloat(), false,
                    circlePaint
                )
            }

        } else if (1 == style) {
            // Style 1 draws a filled pie wedge from the centre across the whole width. It is
            // skipped while the progress property is 0, even if tick has advanced.
            circlePaint.style = Paint.Style.FILL
            circlePaint.strokeWidth = roundWidth
            if (progress != 0) {
                val rectF2  =
                    RectF(0.0f, 0.0f, (i + i).toFloat(), (i + i).toFloat())
                canvas.drawArc(
                    rectF2,
                    -90.0f,
                    (tick * 360 / maxTicks).toFloat(),
                    true,
                    circlePaint
                )
            }
        }

        if (textIsDisplayable) {
            circlePaint.apply {
                style = Paint.Style.FILL
                strokeWidth = 0f
                this.color = textColor
                textSize = this@CustomRounderProgressbar.textSize
                typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
                if (textFontId > 0) {
                    typeface = FontLoader.loadFont(textFontId, context)
                }
            }

            // The percent is truncated by toInt; tick 1000 of 2000 gives 50.0 and the label 50%.
            val f = tick.toFloat() / maxTicks.toFloat() * 100
            val i3 = f.toInt()
            val text = "$i3%"
            val measureText = circlePaint.measureText(text)
            if (icon != null) {
                // i2/1.414 is half the side of the square inscribed in the circle, so the icon
                // fits inside the ring, inset on each side by iconPadding.
                val i4 = (i2 / 1.414f).toInt()
                icon.setBounds(
                    i - i4 + iconPadding, i - i4 + iconPadding, i + i4 - iconPadding, i + i4 - iconPadding
                )
                icon.draw(canvas)
            } else {
                canvas.drawText(
                    NumberFormatter.format(i3, "%"),
                    i.toFloat() - measureText / 2.0f,
                    textSize * 2 / 5 + i.toFloat(),
                    circlePaint
                )
            }
        }
        /**
         * 画字 END
         */
    }


    fun setProgressLayoutListener(progressLayoutListener: ProgressLayoutListener?) {
    }

    fun setClockWise(clockWise: Boolean) {
        this.clockWise = clockWise
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so any existing timer is replaced.
     * RefreshTask then runs every 1000 / 20 / 1 = 50 ms.
     */
    override fun start() {
        if (autoStart) {
            running = true
            if (timer == null) {
                timer = Timer()
            } else {
                timer?.cancel()
                timer = Timer()
            }
            timer?.schedule(
                RefreshTask(), 0L, (duration / ticksPerStep / speedFactor)
                    .toLong()
            )
        }
    }

    /**
     * This can run on the timer thread, because postInvalidate may be called off the UI thread.
     */
    override fun stop() {
        running = false
        timer?.cancel()
        postInvalidate()
    }


    /**
     * Runs on the Timer's thread, reaching the UI only through postInvalidate and runnables posted
     * to the main looper.
     */
    inner class RefreshTask : TimerTask() {
        override fun run() {
            if (running) {
                // At maxTicks the task posts DispatchRunnable with 3 to the main thread and stops.
                // Otherwise it redraws, advances tick, and posts MultiTaskRunnable with 4.
                if (tick == maxTicks) {
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(this@CustomRounderProgressbar, 3))
                    stop()
                } else {
                    postInvalidate()
                    tick += tickStep
                    Handler(Looper.getMainLooper()).post(MultiTaskRunnable(this@CustomRounderProgressbar, 4))
                }
            }
        }
    }

    /**
     * Negative values are ignored and values above max are clamped to max. Tick becomes
     * progress*20, so progress 50 gives tick 1000, which draws as 50% with the default max of 100.
     */
    @get:Synchronized
    @set:Synchronized
    var progress = DEFAULT_ZERO
        set(progress) {
            if (progress < DEFAULT_ZERO) {
                return
            }
            var newProgress = progress
            if (newProgress > max) {
                newProgress = max
            }
            if (newProgress <= max) {
                field = newProgress
                tick = newProgress * ticksPerStep
                postInvalidate()
            }
        }

    companion object {
        const val DEFAULT_ZERO = 0
    }

}
