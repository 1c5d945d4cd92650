package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 滚轮数字选择器，同时显示 [showCount] 项（默认 5 项），中间一项为选中值。
 */
open class NumberPickerViewOnly5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    protected val showCount: Int = 5
) : View(context, attrs, defStyleAttr) {

    /** 值变化（滚动停止后）的回调 */
    interface OnValueChangeListener {
        fun onValueChange(oldVal: Int, newVal: Int)
    }

    /** 值变化（滚动停止后）的回调 */
    interface OnValueChangedListener {
        fun onValueChanged(oldValue: Int, newValue: Int)
    }

    /** 用户滚动中值发生变化的回调 */
    interface OnInteractionListener {
        fun onInteraction()
    }

    @JvmField
    var selectedTypeface: Typeface? = Typeface.DEFAULT_BOLD

    @JvmField
    var normalTypeface: Typeface? = Typeface.DEFAULT

    var typefaceSelected: Typeface?
        get() = selectedTypeface
        set(value) {
            selectedTypeface = value
            invalidate()
        }

    var typefaceNormal: Typeface?
        get() = normalTypeface
        set(value) {
            normalTypeface = value
            invalidate()
        }

    var primaryTypeface: Typeface?
        get() = selectedTypeface
        set(value) {
            selectedTypeface = value
            invalidate()
        }

    var secondaryTypeface: Typeface?
        get() = normalTypeface
        set(value) {
            normalTypeface = value
            invalidate()
        }

    var typeFaceRegular: Typeface?
        get() = selectedTypeface
        set(value) {
            selectedTypeface = value
            invalidate()
        }

    var typeFaceLight: Typeface?
        get() = normalTypeface
        set(value) {
            normalTypeface = value
            invalidate()
        }

    var itemMarginTop: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var itemMarginBottom: Int = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var displayedValues: Array<String>? = null
        @JvmName("readDisplayedValues") get
        @JvmName("assignDisplayedValues") set(value) {
            field = value
            invalidate()
        }

    var minValue: Int = 0
        @JvmName("readMinValue") get
        @JvmName("assignMinValue") set(value) {
            field = value
            if (maxValue < value) maxValue = value
            this.value = this.value
        }

    var maxValue: Int = 0
        @JvmName("readMaxValue") get
        @JvmName("assignMaxValue") set(value) {
            field = value
            if (minValue > value) minValue = value
            this.value = this.value
        }

    /** 当前选中的值，位于 [minValue]..[maxValue] */
    var value: Int
        @JvmName("readValue") get() = minValue + selectedIndex
        @JvmName("assignValue") set(newValue) {
            scroller.forceFinished(true)
            scrollOffset = 0f
            selectedIndex = newValue.coerceIn(minValue, maxValue) - minValue
            invalidate()
        }

    // The same values as functions, for the screens that call them so (Java and Kotlin alike)
    fun getValue(): Int = value
    fun setValue(newValue: Int) { value = newValue }
    fun getMinValue(): Int = minValue
    fun setMinValue(newValue: Int) { minValue = newValue }
    fun getMaxValue(): Int = maxValue
    fun setMaxValue(newValue: Int) { maxValue = newValue }
    fun getDisplayedValues(): Array<String>? = displayedValues
    fun setDisplayedValues(values: Array<String>?) { displayedValues = values }

    private var selectedIndex = 0
    private var scrollOffset = 0f

    private var valueChangeListener: OnValueChangeListener? = null
    private var valueChangedListener: OnValueChangedListener? = null
    private var scrollingListener: OnInteractionListener? = null

    private val selectedTextSize = sp(20f)
    private val normalTextSize = sp(16f)
    private var selectedColor = Color.parseColor("#FF333333")
    private val normalColor = Color.parseColor("#FFBBBBBB")
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val baseItemHeight = sp(40f).roundToInt()

    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
    private var lastY = 0f
    private var downY = 0f
    private var dragging = false
    private var lastFlingY = 0
    private var indexBeforeTouch = 0

    private val count: Int get() = maxValue - minValue + 1

    private val itemHeight: Int get() = baseItemHeight + itemMarginTop + itemMarginBottom

    /** 选项多于可见项时循环滚动 */
    private val wrap: Boolean get() = count > showCount

    fun setOnValueChangedListener(listener: OnValueChangeListener?) {
        valueChangeListener = listener
    }

    fun setOnValueChangedListener(listener: OnValueChangedListener?) {
        valueChangedListener = listener
    }

    fun setSelectedTextColor(color: Int) { selectedColor = color; invalidate() }

    fun setOnValueChangeListenerInScrolling(listener: OnInteractionListener?) {
        scrollingListener = listener
    }

    private fun sp(v: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, resources.displayMetrics)

    private fun textAt(index: Int): String {
        val values = displayedValues
        return if (values != null && index in values.indices) values[index] else (minValue + index).toString()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        textPaint.textSize = selectedTextSize
        textPaint.typeface = selectedTypeface
        var widest = textPaint.measureText("00")
        for (i in 0 until count) {
            widest = max(widest, textPaint.measureText(textAt(i)))
        }
        val w = widest.roundToInt() + paddingLeft + paddingRight + sp(24f).roundToInt()
        val h = itemHeight * showCount + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = count
        if (n <= 0) return
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val ih = itemHeight.toFloat()
        val half = showCount / 2 + 1
        for (offset in -half..half) {
            var index = selectedIndex + offset
            if (wrap) {
                index = ((index % n) + n) % n
            } else if (index < 0 || index >= n) {
                continue
            }
            val y = centerY + offset * ih + scrollOffset
            val distance = min(1f, abs(y - centerY) / ih)
            textPaint.textSize = selectedTextSize + (normalTextSize - selectedTextSize) * distance
            textPaint.typeface = if (distance < 0.5f) selectedTypeface else normalTypeface
            textPaint.color = blend(selectedColor, normalColor, distance)
            val fm = textPaint.fontMetrics
            canvas.drawText(textAt(index), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint)
        }
    }

    private fun blend(from: Int, to: Int, f: Float): Int {
        fun ch(shift: Int) =
            (((from shr shift) and 0xFF) + (((to shr shift) and 0xFF) - ((from shr shift) and 0xFF)) * f).toInt()
        return (ch(24) shl 24) or (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
    }

    /** 按 dy 移动内容，越过半项即切换选中项 */
    private fun moveBy(dy: Float) {
        val n = count
        if (n <= 0) return
        scrollOffset += dy
        val ih = itemHeight.toFloat()
        while (scrollOffset > ih / 2f) {
            if (!wrap && selectedIndex == 0) {
                scrollOffset = min(scrollOffset, ih / 2f)
                break
            }
            scrollOffset -= ih
            stepIndex(-1)
        }
        while (scrollOffset < -ih / 2f) {
            if (!wrap && selectedIndex == n - 1) {
                scrollOffset = max(scrollOffset, -ih / 2f)
                break
            }
            scrollOffset += ih
            stepIndex(1)
        }
        invalidate()
    }

    private fun stepIndex(step: Int) {
        val n = count
        selectedIndex = if (wrap) ((selectedIndex + step) % n + n) % n else (selectedIndex + step).coerceIn(0, n - 1)
        scrollingListener?.onInteraction()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || count <= 1) return super.onTouchEvent(event)
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.forceFinished(true)
                } else {
                    indexBeforeTouch = selectedIndex
                }
                lastY = event.y
                downY = event.y
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.y - downY) > touchSlop) dragging = true
                if (dragging) moveBy(event.y - lastY)
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val vy = tracker.yVelocity.toInt()
                if (dragging && abs(vy) > minFlingVelocity) {
                    lastFlingY = 0
                    scroller.fling(0, 0, 0, vy, 0, 0, Int.MIN_VALUE / 2, Int.MAX_VALUE / 2)
                    postInvalidateOnAnimation()
                } else if (!dragging) {
                    val ih = itemHeight.toFloat()
                    val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
                    val steps = ((event.y - centerY) / ih).roundToInt()
                    settle(-steps * itemHeight - scrollOffset.roundToInt())
                } else {
                    settle(-scrollOffset.roundToInt())
                }
                releaseTracker()
            }
            MotionEvent.ACTION_CANCEL -> {
                settle(-scrollOffset.roundToInt())
                releaseTracker()
            }
        }
        return true
    }

    private fun releaseTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
        dragging = false
    }

    private var settling = false

    private fun settle(dy: Int) {
        settling = true
        lastFlingY = 0
        scroller.startScroll(0, 0, 0, dy, 200)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.isFinished) return
        scroller.computeScrollOffset()
        val y = scroller.currY
        moveBy((y - lastFlingY).toFloat())
        lastFlingY = y
        if (scroller.isFinished) {
            if (!settling && scrollOffset != 0f) {
                settle(-scrollOffset.roundToInt())
                return
            }
            settling = false
            scrollOffset = 0f
            invalidate()
            notifyIfChanged()
        } else {
            postInvalidateOnAnimation()
        }
    }

    private fun notifyIfChanged() {
        if (indexBeforeTouch == selectedIndex) return
        val oldVal = minValue + indexBeforeTouch
        val newVal = minValue + selectedIndex
        indexBeforeTouch = selectedIndex
        valueChangeListener?.onValueChange(oldVal, newVal)
        valueChangedListener?.onValueChanged(oldVal, newVal)
    }
}
