package app.core

import android.util.TypedValue
import android.widget.TextView

/** Measures the text of a view and sets text sizes in pixels. */
object TextMeasureUtils {

    @JvmStatic
    fun measureTextWidth(view: TextView): Float = view.paint.measureText(view.text.toString())

    @JvmStatic
    fun measureWidth(view: TextView, text: String): Float = view.paint.measureText(text)

    @JvmStatic
    fun setAdaptiveTextSize(view: TextView, size: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    @JvmStatic
    fun applyTextSize(view: TextView, size: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
