package numbers

import java.text.NumberFormat
import java.util.Locale

/**
 * Whole numbers written the way the current locale writes them.
 */
object NumberFormats {

    @JvmStatic
    fun format(value: Int): String = NumberFormat.getIntegerInstance(Locale.getDefault()).format(value)

    /** [value] followed by [suffix], e.g. a percentage. */
    @JvmStatic
    fun format(value: Int, suffix: String): String = format(value) + suffix
}
