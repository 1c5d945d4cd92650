package app.textfit

import android.widget.TextView

/** Works out the size at which a text fits a width. */
object TextFitUtils {

    /**
     * The text size of [view] made smaller in the ratio of [maxWidth] to [textWidth] when the
     * text is wider than [maxWidth]; else the size as it is.
     */
    @JvmStatic
    fun fitTextSize(view: TextView, textWidth: Float, maxWidth: Int): Float {
        val size = view.textSize
        if (textWidth <= maxWidth || textWidth <= 0f) return size
        return size * maxWidth / textWidth
    }
}
