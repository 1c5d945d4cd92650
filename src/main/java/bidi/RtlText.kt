package bidi

import androidx.core.text.BidiFormatter

/** Text that keeps its own direction inside a text of the other direction. */
object RtlText {
    fun wrap(text: String): String = BidiFormatter.getInstance().unicodeWrap(text)
}
