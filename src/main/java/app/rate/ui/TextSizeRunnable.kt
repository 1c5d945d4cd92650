package app.rate.ui

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Once the text view is laid out, lets its text shrink from the largest size to the smallest to fit. */
class TextSizeRunnable(val textView: TextView, val minSize: Int, val maxSize: Int) : Runnable {
    override fun run() {
        try {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textView, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
