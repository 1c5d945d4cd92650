/*
 * A null text never matches.
 */
package app.text

/** Searches texts. */
object TextMatcher {

    @JvmStatic
    fun contains(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text?.contains(other, ignoreCase) ?: false
}
