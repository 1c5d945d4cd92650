package text

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Lets a text view shrink its text to fit. */
object TextAutoSizer {

    /** Text sizes from 1 pixel up to [maxSize] pixels, chosen to fit the view. */
    @JvmStatic
    fun fit(view: TextView, maxSize: Int) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 1, maxOf(maxSize, 2), 1, TypedValue.COMPLEX_UNIT_PX)
    }
}
