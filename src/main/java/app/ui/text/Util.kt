package app.ui.text

import android.os.Build

/** The device's API level and the clamping of a value, for the media code. */
object Util {

    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT

    val sdkInt: Int
        get() = SDK_INT

    /** [value] kept between [min] and [max]. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = maxOf(min, minOf(value, max))
}
