/*
 * Joins five values in order; a null part shows as "null".
 */
package text

/** Parts joined into one text. */
object TextChain {

    @JvmStatic
    fun build(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth).toString()
}
