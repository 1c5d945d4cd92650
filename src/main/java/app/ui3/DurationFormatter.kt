package app.ui3

import java.util.Locale

/** Writes counts, minutes and seconds as text in the user's locale. */
object DurationFormatter {
    @JvmStatic
    fun format(value: Int): String = String.format(Locale.getDefault(), "%d", value)

    @JvmStatic
    fun appendIntString(number: Int, prefix: String): String = prefix + number
}
