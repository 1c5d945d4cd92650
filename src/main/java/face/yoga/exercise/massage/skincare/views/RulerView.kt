/*
 * Draws a scrollable ruler of tick marks, either horizontal or vertical, and turns drags and
 * flings into a selected value that snaps to the nearest tick. The view keeps its position as
 * currPointOffset, the pixel distance from the minValue tick to the view centre. updateLayout
 * derives that offset and the scroll limits from the value fields, and onDraw lays the ticks out
 * from it. Touch input, Scroller flings through computeScroll, and setValue each move the offset
 * and then recompute selectedValue. A non-negative targetValue adds a highlighted span between the
 * centre and the target tick, and an optional gradient is painted over everything. Listeners are
 * notified by posting a runnable rather than by a direct call.
 */
package face.yoga.exercise.massage.skincare.views

import app.tasks.ViewActionRunnable
import app.strings.NetUtils
import app.ui.helpers.StyleableAttrs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class RulerView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * 渐变drawable
     */
    private var shadowDrawable: GradientDrawable? = null

    /**
     * 渐变颜色
     */
    var shadowColors: IntArray? = intArrayOf(
        Color.parseColor(NetUtils.decode("", "")),
        Color.parseColor(NetUtils.decode("", "")),
        Color.parseColor(NetUtils.decode("", ""))
    )
        set(value) {
            // The setter rebuilds the gradient so its direction matches the ruler's axis, and null
            // removes it. The property initializer above doesn't run this setter, so init builds
            // the first drawable itself.
            field = value
            //生成渐变drawable
            shadowDrawable = if (value == null) null
            else GradientDrawable(
                if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT
                else GradientDrawable.Orientation.TOP_BOTTOM, value
            )
        }

    /**
     * 绘制高亮线的矩形画笔
     */
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 目标值，负值则不会显示
     */
    var targetValue = -1F

    /**
     * 值变化监听器
     */
    private var valueChangeListener: ValueChangeListener? = null

    /**
     * 文本值格式器
     */
    private var formatter: ValueFormatter? = null

    /**
     * 选中值
     */
    var selectedValue = 100F
        private set

    /**
     * 最大选中值
     */
    var maxValue = 200F
        private set

    /**
     * 最小选中值
     */
    var minValue = 0F
        private set

    /**
     * 最大选中值 极限值
     */
    private var maxBound = 200F

    /**
     * 最小选中值 极限值
     */
    private var minBound = 0F

    /**
     * 每隔多少根刻度线绘制一根长刻度线
     */
    private var ticksPerValue = 10

    /**
     * This is the value span between two long ticks: the per-tick step read from the attributes
     * times ticksPerValue, so step 1 with 10 ticks gives 10. Because it is notNull, reading it
     * before it is assigned throws, so roundBounds and updateLayout must run after it is set.
     */
    private var perValue: Float by Delegates.notNull()

    /**
     * 文字距离尺子的距离
     */
    private var textMargin = 30F

    /**
     * 当前位置
     */
    var currPointOffset: Float = 0F
        /**
         * Ticks are numbered from minValue, and the tick under the view centre has index
         * currPointOffset / lineSpace.
         */
        private set

    /**
     * 最大偏移值
     */
    var maxOptionalOffset: Float = 0F
        /**
         * These are the pixel limits, derived from maxBound and minBound, that drags, flings and
         * snapping clamp currPointOffset to.
         */
        private set

    /**
     * 最小偏移值
     */
    var minOptionalOffset: Float = 0F
        private set

    /**
     * 每一根刻度线之间的距离
     */
    var lineSpace = 18F

    /**
     * 刻度尺最顶端刻度线的位置
     */
    var startOffset: Int by Delegates.notNull()

    /**
     * 刻度线的宽度
     */
    private var lineWidth = 6F

    /**
     * 短刻度线的长度
     */
    private var shortLineLength = 48F

    /**
     * 中刻度线的长度
     */
    private var middleLineLength = 60F

    /**
     * 长刻度线的长度
     */
    private var longLineLength = 90F

    /**
     * 短、中刻度线的颜色
     */
    private var lineColor = Color.GRAY

    /**
     * 长刻度线的颜色
     */
    private var majorLineColor = Color.GRAY

    /**
     * 刻度线的圆角
     */
    private var cornerRadius: Float = 0F

    /**
     * 高亮的颜色
     */
    var highlightColor = Color.parseColor(NetUtils.decode("", ""))
        set(value) {
            field = value
            // Only the paint changes here. onDraw still resets targetPaint to highlightColor
            // before each highlight, because it repaints the same paint in targetLineColor for the
            // target line.
            targetPaint.color = highlightColor
            invalidate()
        }

    /**
     * 高亮的目标线的颜色
     */
    var targetLineColor = Color.parseColor(NetUtils.decode("", ""))

    /**
     * 是否为水平模式
     */
    private var isHorizontal: Boolean by Delegates.notNull()

    /**
     * 是否为“top”模式
     */
    private var isTop = false

    /**
     * 是否开启渐隐
     */
    private var fadeEnabled = false

    /**
     * 0为水平，其他为垂直
     */
    private var orientation = 0

    /**
     * 滚动器
     */
    private val scroller = Scroller(context)

    /**
     * 最小速度
     */
    private var minFlingVelocity = 0

    /**
     * 位移速率追踪器
     */
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()

    /**
     * 手指拖动的上一次位置
     */
    private var lastTouchPos = 0

    /**
     * 手指一次拖动的位移距离
     */
    private var scrollDelta = 0

    /**
     * 文本画笔
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 文本baseLine
     */
    private var textBaseline = 0F

    /**
     * 刻度画笔
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 是否替换特定的刻度文本
     */
    private var blankZero = false

    /**
     * 刻度线的数量
     */
    private var tickCount: Int = 0

    /**
     * Attributes are read by index from StyleableAttrs.rulerView. roundBounds and updateLayout
     * must come after the reads, because they use perValue, which stays unset until indices 13 and
     * 14 are read.
     */
    init {
        val textSize: Float
        val textColor: Int
        context.obtainStyledAttributes(attrs, StyleableAttrs.rulerView).apply {
            fadeEnabled = getBoolean(0, fadeEnabled)
            isTop = getBoolean(1, isTop)
            orientation = getInteger(12, orientation)
            // Orientation 0 means horizontal, and any other value gives the vertical layout.
            isHorizontal = orientation == 0
            //刻度线圆角
            cornerRadius = getDimension(3, 0f)
            //刻度线宽度
            lineWidth = getDimension(6, 6f)
            //刻度线间距离
            lineSpace = getDimension(5, 18f) + lineWidth
            //长刻度线长度
            longLineLength = getDimension(8, 90f)
            //中刻度线长度
            middleLineLength = getDimension(10, 60f)
            //短刻度线长度
            shortLineLength = getDimension(4, 48f)
            //刻度线颜色
            lineColor = getColor(2, Color.GRAY)
            majorLineColor = getColor(7, Color.GRAY)
            //文本尺寸
            textSize = getDimension(18, 30f)
            //文本颜色
            textColor = getColor(16, Color.BLACK)
            //文本与刻度线之间的距离
            textMargin = getDimension(17, 30f)
            // selectedValue is not clamped here; updateLayout turns it into an offset as it is.
            selectedValue = getFloat(15, selectedValue)
            minValue = getFloat(11, minValue)
            maxValue = getFloat(9, maxValue)
            blankZero = getBoolean(19, false)
            // The bounds start equal to the range, and roundBounds may widen them to whole
            // numbers.
            minBound = minValue
            maxBound = maxValue
            ticksPerValue = getInt(14, ticksPerValue)
            // For example, step 0.5 with 10 ticks gives perValue 5, which means one long tick
            // every 5 units.
            perValue = getFloat(13, 1f) * ticksPerValue
            // On release, flings slower than this platform threshold are ignored.
            minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
            recycle()
        }
        roundBounds()
        updateLayout()
        textPaint.apply {
            this.textSize = textSize
            color = textColor
        }
        linePaint.apply {
            strokeWidth = lineWidth
        }
        targetPaint.apply {
            color = highlightColor
        }
        //根据模式设置文本对齐方式
        if (isHorizontal) textPaint.textAlign = Paint.Align.CENTER
        else if (isTop) textPaint.textAlign = Paint.Align.LEFT
        else textPaint.textAlign = Paint.Align.RIGHT
        //重新计算baseline
        val fm = textPaint.fontMetrics
        // This value is half the font height minus the descent. Adding it to a y centre gives the
        // baseline that centres the text vertically on that y.
        textBaseline = (fm.bottom - fm.top) / 2 - fm.bottom
        //生成渐变drawable
        val colors = shadowColors
        // The property initializer bypasses the shadowColors setter, so the first gradient is
        // built here, once isHorizontal is known.
        shadowDrawable = if (colors == null) null
        else GradientDrawable(
            if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT
            else GradientDrawable.Orientation.TOP_BOTTOM, colors
        )
    }

    /**
     * 根据精度重置上下极限值
     */
    private fun roundBounds() {
        // When the tick step (perValue / ticksPerValue) is a whole number, both bounds are pushed
        // outward to whole numbers, so step 1 turns 0.5..9.5 into 0..10. With a fractional step
        // the bounds stay as given.
        if (perValue / ticksPerValue % 1 == 0f) {
            if (minBound % 1 != 0f)
                minBound = floor(minBound)
            if (maxBound % 1 != 0f)
                maxBound = ceil(maxBound)
        }
    }

    /**
     * Recomputes the tick count, scroll limits, first-tick phase and current offset, and must be
     * called after any of those inputs change. For example, min 0, max 200, 10 ticks per perValue
     * 10 and lineSpace 24 give (2000 - 0) / 10 + 1 = 201 ticks, and value 100 gives an offset of
     * 100 / 10 × 24 × 10 = 2400.
     */
    fun updateLayout() {
        tickCount = ((maxValue * ticksPerValue - minValue * ticksPerValue) / perValue).toInt() + 1
        //上限制滚动偏移量
        minOptionalOffset = (minBound - minValue) / perValue * lineSpace * ticksPerValue
        //下限制滚动偏移量
        maxOptionalOffset = (maxBound - minValue) / perValue * lineSpace * ticksPerValue
        //当前刻度尺最小值刻度顶端的位置
        startOffset = ((minValue * 10) % (perValue * 10)).toInt()
        // startOffset shifts which tick indices count as long or medium, so the pattern follows
        // minValue. With min 5 and perValue 10, 50 % 100 = 50 becomes 5, so tick i = 5 (value 10)
        // is long.
        if (startOffset >= ticksPerValue)
            startOffset /= ticksPerValue
        //当前值对应的位置偏移
        currPointOffset = (selectedValue - minValue) / perValue * lineSpace * ticksPerValue
    }

    /**
     * 设置当前选中值
     */
    fun setValue(value: Float) {
        // The value is clamped to minValue..maxValue rather than to the bounds. Any running fling
        // is stopped so computeScroll can't overwrite the new offset.
        selectedValue = if (value < minValue) minValue
        else if (value > maxValue) maxValue else value
        if (!scroller.isFinished)
            scroller.forceFinished(true)
        currPointOffset = (selectedValue - minValue) / perValue * lineSpace * ticksPerValue
        // The listener is posted as a ViewActionRunnable with a false flag, so it runs later on
        // the view's thread; setRange posts the same runnable with true.
        valueChangeListener?.let { post(ViewActionRunnable(it, this, false)) }
        postInvalidate()
    }

    /**
     * 文本值格式器，未设置时使用默认格式器
     */
    private val formatterOrDefault: ValueFormatter
        get() = formatter ?: IntegerFormatter()

    /**
     * 设置文本值格式器
     */
    fun setScaleValueFormatter(formatter: ValueFormatter) {
        this.formatter = formatter
    }

    /**
     * 设置文本字体
     */
    fun setTextTypeFace(typeFace: Typeface) {
        textPaint.typeface = typeFace
        //重新计算baseline
        val fm = textPaint.fontMetrics
        // A new typeface has new font metrics, so the centring offset must be recomputed before
        // redrawing.
        textBaseline = (fm.bottom - fm.top) / 2 - fm.bottom
        invalidate()
    }

    /**
     * 设置尺子范围值
     */
    fun init(currentValue: Float, minValue: Float, scaleValue: Float, maxValue: Float, scale: Int) =
        setRange(currentValue, minValue, scaleValue, maxValue, scale)

    /**
     * Stops any fling, then replaces the range fields exactly as assigned below. ticksPerValue
     * becomes scale, perValue becomes scaleValue × scale, and currentValue is clamped to
     * minBound..maxBound before updateLayout turns it into an offset.
     */
    fun setRange(currentValue: Float, minValue: Float, scaleValue: Float, maxValue: Float, scale: Int) {
        //中断滑动
        if (!scroller.isFinished)
            scroller.forceFinished(true)
        this.maxValue = minValue
        this.minValue = 0f
        this.minBound = 0f
        this.maxBound = maxValue
        this.perValue = scaleValue * scale
        this.ticksPerValue = scale
        // This call must follow the perValue and ticksPerValue assignments, because it tests the
        // new step.
        roundBounds()
        selectedValue = when {
            currentValue < minBound -> minBound
            currentValue > maxBound -> maxBound
            else -> currentValue
        }
        updateLayout()
        valueChangeListener?.let { post(ViewActionRunnable(it, this, true)) }
        invalidate()
    }

    fun setOnValueChangeListener(listener: ValueChangeListener?) {
        valueChangeListener = listener
    }


    /**
     * The gradient covers the whole view, so its bounds follow every size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shadowDrawable?.setBounds(0, 0, w, h)
    }

    /**
     * In both orientations, tick i is placed relative to the centre shifted by currPointOffset and
     * then i × lineSpace further along. Ticks outside the view are skipped, and every long tick
     * gets a label. The gradient is drawn last so it sits over ticks and text.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制刻度线
        if (isHorizontal) {
            val centerX = width / 2
            val viewSize = centerX.toFloat()
            //起始位置
            val startPos = centerX - currPointOffset
            var factor = 0
            for (i in 0 until tickCount) {
                // For example, with width 1080, offset 2400 and lineSpace 24, tick 100 lands at
                // 540 - 2400 + 2400 = 540, which is the centre.
                val pos = startPos + i * lineSpace
                //画布外的刻度线不绘制
                if (pos < 0 || pos > width)
                    continue
                val lineLength: Float
                // A tick is long when (i + startOffset) is a multiple of ticksPerValue, medium at
                // multiples of half that, and short otherwise. With 10 ticks, indices 0 and 10 are
                // long and index 5 is medium.
                when {
                    //长刻度线绘制
                    (i + startOffset) % ticksPerValue == 0 -> {
                        linePaint.color = majorLineColor
                        lineLength = longLineLength
                    }
                    //中刻度线绘制
                    (i + startOffset) % (ticksPerValue / 2) == 0 -> {
                        linePaint.color = lineColor
                        lineLength = middleLineLength
                    }
                    //短刻度线绘制
                    else -> {
                        linePaint.color = lineColor
                        lineLength = shortLineLength
                    }
                }
                // Alpha falls with the square of the distance from the centre, taken as a fraction
                // of half the width. It is 255 at the centre, 255 × 0.25 = 63 halfway to the edge,
                // and 0 at the edge. factor carries over to this tick's label.
                if (fadeEnabled) {
                    val draftLineEndPos = abs(pos - viewSize) / viewSize
                    factor = (255 * (1 - draftLineEndPos) * (1 - draftLineEndPos)).toInt()
                    linePaint.alpha = factor
                }
                // In top mode ticks hang from the top edge; otherwise they rise from the bottom
                // edge.
                if (isTop)
                    canvas.drawRoundRect(pos - lineWidth / 2, lineLength, pos + lineWidth / 2, 0f, cornerRadius, cornerRadius, linePaint)
                else
                    canvas.drawRoundRect(pos - lineWidth / 2, height - lineLength, pos + lineWidth / 2, height.toFloat(), cornerRadius, cornerRadius, linePaint)
                //绘制文本值
                if ((i + startOffset) % ticksPerValue == 0) {
                    // The label is the tick's value: minValue plus i steps of perValue /
                    // ticksPerValue.
                    var text = formatterOrDefault.format(minValue + i * perValue / ticksPerValue)
                    // When blankZero is set, a label equal to one fixed decoded string is replaced
                    // by another.
                    if (blankZero && TextUtils.equals(text, NetUtils.decode("", "")))
                        text = NetUtils.decode("", "")
                    if (fadeEnabled)
                        textPaint.alpha = factor
                    // In top mode the label sits below the tick, pushed down by twice textBaseline
                    // so the glyph clears the margin. Otherwise its baseline is textMargin above
                    // the tick's top.
                    if (isTop)
                    //绘制时按照刻度线高度加尺子与刻度线的距离计算
                        canvas.drawText(text, pos, lineLength + textMargin + 2 * textBaseline, textPaint)
                    else
                    //绘制时按照总高减去刻度线高度及尺子与刻度线的距离计算
                        canvas.drawText(text, pos, height.toFloat() - lineLength - textMargin, textPaint)
                }
            }
            //绘制目标值位置
            if (targetValue >= 0) {
                // This is the unrounded value under the centre, so the highlight tracks the ruler
                // smoothly between ticks.
                val position = minValue + (currPointOffset / lineSpace) * perValue / ticksPerValue
                if (targetValue != position) {
                    // diff / perValue × lineSpace converts the value gap into pixels. With centre
                    // value 100, target 95 and 10 ticks per perValue 10, diff is 50 and the target
                    // sits 50 / 10 × 24 = 120 px left of centre.
                    val diff = (position - targetValue) * ticksPerValue
                    val pos = viewSize.toInt() - diff / perValue * lineSpace
                    //绘制高亮区域
                    targetPaint.color = highlightColor
                    val colorLineHeight = longLineLength

                    // The highlight runs from the centre to the target at long-tick height along
                    // the bottom edge, whatever the mode. The target line drawn next is 2 ×
                    // lineWidth wide.
                    canvas.drawRect(min(viewSize, pos), height - colorLineHeight, max(viewSize, pos), height.toFloat(), targetPaint)
                    //绘制目标值位置
                    targetPaint.color = targetLineColor
                    canvas.drawRect(pos - lineWidth, height - colorLineHeight, pos + lineWidth, height.toFloat(), targetPaint)
                }
            }
            shadowDrawable?.draw(canvas)
            // This return keeps the vertical drawing below from running for horizontal rulers.
            return
        }
        val centerY = height / 2
        // Vertical rulers grow upward: tick i sits i × lineSpace above centre + offset, so larger
        // values appear higher.
        val startPos = centerY + currPointOffset
        var factor = 0
        for (i in 0 until tickCount) {
            val pos = startPos - i * lineSpace
            if (pos < 0 || pos > height)
                continue
            val lineLength: Float //刻度线长度
            when {
                //长刻度线绘制
                (i + startOffset) % ticksPerValue == 0 -> {
                    linePaint.color = majorLineColor
                    lineLength = longLineLength
                }
                //中刻度线绘制
                (i + startOffset) % (ticksPerValue / 2) == 0 -> {
                    linePaint.color = lineColor
                    lineLength = middleLineLength
                }
                //短刻度线绘制
                else -> {
                    linePaint.color = lineColor
                    lineLength = shortLineLength
                }
            }
            if (fadeEnabled) {
                // The same fade as the horizontal branch, measured against half the height.
                val draftLineEndPos = (abs(pos - centerY)).toFloat() / centerY.toFloat()
                factor = (255 * (1 - draftLineEndPos) * (1 - draftLineEndPos)).toInt()
                linePaint.alpha = factor
            }
            when {
                isTop -> canvas.drawRoundRect(0f, pos - lineWidth / 2, lineLength, pos + lineWidth / 2, cornerRadius, cornerRadius, linePaint)
                //绘制时按照宽度减去偏移值这样绘制的长短就会合理
                else -> canvas.drawRoundRect(width - lineLength, pos - lineWidth / 2, width.toFloat(), pos + lineWidth / 2, cornerRadius, cornerRadius, linePaint)
            }
            //绘制文本值
            if ((i + startOffset) % ticksPerValue == 0) {
                val text = formatterOrDefault.format(minValue + i * perValue / ticksPerValue)
                if (fadeEnabled)
                    textPaint.alpha = factor
                if (isTop)
                //绘制时按照刻度线宽度加尺子与刻度线的距离及字体高度计算
                    canvas.drawText(text, lineLength + textMargin, pos + textBaseline, textPaint)
                else
                //绘制时按照宽度减去刻度线宽度再减去尺子与刻度线距离计算
                    canvas.drawText(text, width - lineLength - textMargin, pos + textBaseline, textPaint)
            }
        }
        shadowDrawable?.draw(canvas)
    }

    /**
     * The scroll axis always takes the offered size, and the cross axis is computed only when its
     * size isn't EXACTLY. The wrap height of a horizontal ruler fits the long tick, the margin and
     * twice textBaseline. The wrap width of a vertical ruler fits the text of maxValue, the margin
     * and the long tick.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //判断是否为wrap模式，如果是则直接显示所需长度或者宽度
        val height =
            if (!isHorizontal || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                MeasureSpec.getSize(heightMeasureSpec)
            else ceil(2 * textBaseline + (longLineLength + textMargin)).toInt()
        //宽度也是同理-长度由文本长度，文本与刻度线间距及刻度线长度决定
        val width =
            if (isHorizontal || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
                MeasureSpec.getSize(widthMeasureSpec)
            else ceil(textPaint.measureText("$maxValue") + (longLineLength + textMargin)).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Only the scroll axis matters: x for horizontal rulers, y for vertical ones.
        val curPos = if (isHorizontal) event.x.toInt()
        else event.y.toInt()
        //开启速率监测
        velocityTracker.addMovement(event)
        when (action) {
            // A down event stops any fling and starts a fresh drag. Returning true keeps the
            // following move and up events coming to this view.
            MotionEvent.ACTION_DOWN -> {
                //Down事件时中断滚动
                scroller.forceFinished(true)
                lastTouchPos = curPos
                //位移距离清零
                scrollDelta = 0
                //手指位置最后位置更改
                lastTouchPos = curPos
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Dragging left on a horizontal ruler raises the offset, bringing larger values to
                // the centre. Dragging down on a vertical ruler does the same, matching ticks
                // drawn upward.
                scrollDelta = if (isHorizontal) lastTouchPos - curPos else curPos - lastTouchPos
                onScrollDelta()
                lastTouchPos = curPos
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // snapToValue runs before the fling starts and resets lastTouchPos to 0. That
                // matches the fling's start at 0, so computeScroll can take deltas straight from
                // the scroller position.
                snapToValue()
                //计算滑动速度
                velocityTracker.computeCurrentVelocity(500)
                //处理滑动过程
                val velocity = minFlingVelocity
                if (isHorizontal) {
                    val xVelocity = velocityTracker.xVelocity
                    if (abs(xVelocity) > velocity) {
                        // The fling runs on one axis only, with unlimited bounds; onScrollDelta
                        // stops it at the ruler's limits.
                        scroller.fling(0, 0, xVelocity.toInt(), 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0)
                    }
                } else {
                    val yVelocity = velocityTracker.yVelocity
                    if (abs(yVelocity) > velocity) {
                        scroller.fling(0, 0, 0, yVelocity.toInt(), 0, 0, Int.MIN_VALUE, Int.MAX_VALUE)
                    }
                }
            }

            else -> {
                // Other actions only record the position so that a later move doesn't jump.
                lastTouchPos = curPos
                return true
            }
        }
        return false
    }

    /**
     * Runs during drawing. While the Scroller is active, each step feeds the position change
     * through onScrollDelta, whose postInvalidate schedules the next step. The final step snaps to
     * a tick.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            if (isHorizontal) {
                if (scroller.currX == scroller.finalX) {
                    snapToValue()
                } else {
                    val pos = scroller.currX
                    scrollDelta = lastTouchPos - pos
                    onScrollDelta()
                    lastTouchPos = pos
                }
            } else {
                if (scroller.currY == scroller.finalY) {
                    snapToValue()
                } else {
                    // The y position is negated so a downward fling with positive velocity gives a
                    // positive delta, the same sign a downward drag produces.
                    val pos = -scroller.currY
                    scrollDelta = lastTouchPos - pos
                    onScrollDelta()
                    lastTouchPos = pos
                }
            }
        }
    }

    /**
     * 适应刻度到松手时刻度线所在位置对应的值
     */
    private fun snapToValue() {
        // Clamps the offset to the scroll limits, rounds it to the nearest tick index, and
        // rebuilds the offset from that value, so the ruler always rests exactly on a tick. For
        // example, offset 2410 with lineSpace 24 gives index 100, value 100 with step 1, and
        // offset 2400.
        currPointOffset += scrollDelta
        //限制在可选偏移范围内
        currPointOffset = when {
            currPointOffset <= minOptionalOffset -> minOptionalOffset
            currPointOffset >= maxOptionalOffset -> maxOptionalOffset
            else -> currPointOffset
        }
        //位移距离清零
        scrollDelta = 0
        //手指位置最后位置更改
        lastTouchPos = 0
        selectedValue = minValue + ((currPointOffset / lineSpace).roundToInt() * perValue) / ticksPerValue
        currPointOffset = (selectedValue - minValue) * ticksPerValue / perValue * lineSpace
        valueChangeListener?.let { post(ViewActionRunnable(it, this, false)) }
        postInvalidate()
    }

    /**
     * 刻度尺按位移距离滚动
     */
    private fun onScrollDelta() {
        // Moves the offset by scrollDelta without snapping, so the ruler slides smoothly while
        // selectedValue already reports the nearest tick. Reaching either limit clamps the offset,
        // zeroes the delta and stops any fling.
        currPointOffset += scrollDelta
        //限制在可选偏移范围内，到达边界时停止滚动
        currPointOffset = when {
            currPointOffset >= maxOptionalOffset -> {
                scrollDelta = 0
                scroller.forceFinished(true)
                maxOptionalOffset
            }
            currPointOffset <= minOptionalOffset -> {
                scrollDelta = 0
                scroller.forceFinished(true)
                minOptionalOffset
            }
            else -> currPointOffset
        }
        selectedValue = minValue + (currPointOffset / lineSpace).roundToInt() * perValue / ticksPerValue
        // The listener is posted on every step of a drag or fling, even when the rounded value is
        // unchanged.
        valueChangeListener?.let { post(ViewActionRunnable(it, this, false)) }
        postInvalidate()
    }

    /**
     * The default formatter truncates toward zero, so 9.9 shows as 9 and -0.5 as 0.
     */
    inner class IntegerFormatter : ValueFormatter {
        override fun format(value: Float): String = "${value.toInt()}"
    }

    interface ValueChangeListener {
        fun onValueChanged(value: Float)
    }

    interface ValueFormatter {
        fun format(value: Float): String
    }
}
