/*
 * Sets a text view to size its text uniformly between two pixel sizes, and reads back the upper
 * limit on newer platforms; apply is an alias of setUniformAutoSize.
 */
package app.text

import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.widget.TextViewCompat

/** Turns on uniform auto-sizing of a text view's text, sizes in pixels. */
object AutoSizeHelper {

    @RequiresApi(Build.VERSION_CODES.O)
    object Api27Impl {
        @JvmStatic
        fun getAutoSizeMaxTextSize(textView: TextView): Int = textView.autoSizeMaxTextSize
    }

    fun setUniformAutoSize(textView: TextView, minTextSize: Int, maxTextSize: Int) {
        // A step of 1 means sizes are tried one pixel apart, so min 12 and max 30 allow every size
        // from 12 to 30.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView, minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun apply(textView: TextView, minTextSize: Int, maxTextSize: Int) =
        setUniformAutoSize(textView, minTextSize, maxTextSize)
}
