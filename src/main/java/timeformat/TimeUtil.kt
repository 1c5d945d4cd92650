package timeformat

import java.util.Locale

/** The text of a workout's length in minutes. */
object TimeUtil {

    @JvmStatic
    fun formatTime(minutes: Int): String = String.format(Locale.getDefault(), "%d", minutes)
}
