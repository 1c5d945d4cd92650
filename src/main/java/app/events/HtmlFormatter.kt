/*
 * Joins three texts in order with one StringBuilder; join and wrap only pass their parts to
 * concat.
 */
package app.events

/** Joins a text from three parts. */
object HtmlFormatter {

    /**
     * A null part is appended as "null".
     */
    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String =
        StringBuilder().append(first).append(second).append(third).toString()

    @JvmStatic
    fun join(first: String?, second: String?, third: String?): String = concat(first, second, third)

    @JvmStatic
    fun wrap(prefix: String?, text: String?, suffix: String?): String = concat(prefix, text, suffix)
}
