/*
 * Joins five values in order into one string; a null part appears as the text null, as
 * StringBuilder.append writes it.
 */
package app.concat

/** Parts joined into one text. */
object TextConcat {

    @JvmStatic
    fun of(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth).toString()

    @JvmStatic
    fun join(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        of(first, second, third, fourth, fifth)
}
