package app.patterns

import app.core.DayUtils
import java.util.Locale

/**
 * Puts a date pattern together in [builder]: the locale's date pattern after a part of the
 * pattern given as a hidden-string pair, which is taken as it is (nothing is decoded).
 */
object PatternBuilder {

    @JvmStatic
    fun appendPattern(part: String?, key: String?, builder: StringBuilder, locale: Locale): StringBuilder =
        builder.append(part ?: "").append(DayUtils.getLocalizedDatePattern(locale))
}
