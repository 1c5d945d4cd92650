/*
 * Starts a StringBuilder with two or three values appended in order; start and create only call
 * the two-value of.
 */
package app.events

/** Builders started with parts. */
object StringBuilders {

    /**
     * Values go through String.valueOf, so null becomes "null".
     */
    @JvmStatic
    fun of(first: Any?, second: Any?): StringBuilder = StringBuilder().append(first).append(second)

    @JvmStatic
    fun of(first: Any?, second: Any?, third: Any?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    @JvmStatic
    fun start(first: Any?, second: Any?): StringBuilder = of(first, second)

    @JvmStatic
    fun create(first: Any?, second: Any?): StringBuilder = of(first, second)
}
