package app.text

import android.util.TypedValue
import android.widget.TextView

/** Sets text sizes. */
object TextSizeHelper {

    /** Sets the text size of [view] to [size] pixels. */
    @JvmStatic
    fun applyTextSize(view: TextView, size: Int) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }
}
