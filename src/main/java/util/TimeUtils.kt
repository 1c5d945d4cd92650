package util

import java.util.Locale

/** The text of a track's length. */
object TimeUtils {

    /** [seconds] as minutes and seconds, e.g. 185 as "03:05". */
    @JvmStatic
    fun formatDuration(seconds: Int): String =
        String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
}
