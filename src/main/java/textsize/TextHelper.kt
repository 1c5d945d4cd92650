package textsize

import android.widget.TextView
import kotlin.jvm.internal.Intrinsics

/** Texts and line spacing of text views. */
object TextHelper {

    /** Spaces the lines of [view] [lineHeight] pixels apart. */
    @JvmStatic
    fun applyLineSpacing(view: TextView, lineHeight: Float) {
        val fontHeight = view.paint.getFontMetricsInt(null)
        view.setLineSpacing((lineHeight - fontHeight).coerceAtLeast(0f), 1f)
    }

    @JvmStatic
    fun applyLineSpacing(view: TextView, lineHeight: Int) = applyLineSpacing(view, lineHeight.toFloat())

    /** Checks that [value] is there and shows [text] on [view]. */
    @JvmStatic
    fun setFormattedText(label: String, name: String, value: String?, text: String?, view: TextView) {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        view.text = text
    }
}
