package app.text

import android.widget.TextView

/** Measures texts and works out the size at which a text fits a width. */
object TextFitter {

    /** The width of [text] drawn with the paint of [view]. */
    @JvmStatic
    fun measureText(view: TextView?, text: String?): Float = view?.paint?.measureText(text ?: "") ?: 0f

    /**
     * The text size of [view] made smaller in the ratio of [maxWidth] to [textWidth] when the
     * text is wider than [maxWidth]; else the size as it is.
     */
    @JvmStatic
    fun fitTextSize(view: TextView?, textWidth: Float, maxWidth: Float): Float {
        val size = view?.textSize ?: 0f
        if (textWidth <= maxWidth || textWidth <= 0f) return size
        return size * maxWidth / textWidth
    }
}
