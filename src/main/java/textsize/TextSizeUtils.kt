package textsize

import android.widget.TextView

/** Sets a text size with a line height that follows it. */
object TextSizeUtils {

    /** Sets the text size ([unit] as in TypedValue) and a line height of the same size. */
    @JvmStatic
    fun setTextSizeWithLineHeight(view: TextView, unit: Int, size: Int) {
        view.setTextSize(unit, size.toFloat())
        val fontHeight = view.paint.getFontMetricsInt(null)
        view.setLineSpacing((view.textSize - fontHeight).coerceAtLeast(0f), 1f)
    }
}
