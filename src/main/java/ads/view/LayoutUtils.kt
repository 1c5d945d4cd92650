package ads.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

object LayoutUtils {
    /** The pixels of [dp] density-independent pixels on this screen. */
    @JvmStatic
    fun toPixels(dp: Int, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    /** Gives the view a plain background of [color], and of [pressedColor] while it is pressed. */
    @JvmStatic
    fun setStyle(view: View, color: Int, pressedColor: Int) {
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        background.addState(intArrayOf(), ColorDrawable(color))
        view.background = background
    }

    /** Measures the view within [width] by [height] under the one measure [mode]. */
    @JvmStatic
    fun measureView(width: Int, height: Int, mode: Int, view: View?) {
        view?.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode))
    }

    @JvmStatic
    fun sumOf(first: Int, second: Int): Int = first + second

    /** Places the view at its measured size with its top at [top] and its right edge at [right]. */
    @JvmStatic
    fun layoutHorizontal(view: View?, top: Int, right: Int) {
        view ?: return
        view.layout(right - view.measuredWidth, top, right, top + view.measuredHeight)
    }

    /** Places the view at its measured size with its top-left corner at [left], [top]. */
    @JvmStatic
    fun layoutAt(view: View?, top: Int, left: Int) {
        view ?: return
        view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
    }

    @JvmStatic
    fun layoutBounds(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.layout(left, top, right, bottom)
    }

    /** Places the view at its measured size with its bottom at [bottom] and its left edge at [left]. */
    @JvmStatic
    fun layoutEnd(view: View?, bottom: Int, left: Int) {
        view ?: return
        view.layout(left, bottom - view.measuredHeight, left + view.measuredWidth, bottom)
    }

    /** Places the view at its measured size with its bottom-right corner at [right], [bottom]. */
    @JvmStatic
    fun layoutCorner(view: View?, bottom: Int, right: Int) {
        view ?: return
        view.layout(right - view.measuredWidth, bottom - view.measuredHeight, right, bottom)
    }

    /**
     * Stacks the views at their measured sizes from [top] down, [left] aligned, [spacing] apart,
     * within [height].
     */
    @JvmStatic
    fun layoutRow(top: Int, left: Int, height: Int, spacing: Int, vararg views: View?) {
        var y = top
        for (view in views) {
            view ?: continue
            val bottom = minOf(y + view.measuredHeight, top + height)
            view.layout(left, y, left + view.measuredWidth, bottom)
            y = bottom + spacing
        }
    }
}
