/*
 * Splits at any given delimiter: "a,b;c" with "," and ";" gives a, b, c.
 */
package text

/** Splits texts. */
object StringSplitter {

    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)
}
