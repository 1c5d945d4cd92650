package app.format

import java.util.Locale

/**
 * Builds texts from parts. Where the parts are the app's hidden string constants the texts are
 * taken as they are given.
 */
object StringFormatter {

    /** Returns the text it is given, as is. */
    @JvmStatic
    fun decode(text: String, key: String): String = text

    /** The five parts one after the other. */
    @JvmStatic
    fun concat(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth).toString()

    @JvmStatic
    fun concat(prefix: Any?, value: Any?): String = StringBuilder().append(prefix).append(value).toString()

    @JvmStatic
    fun format(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        concat(first, second, third, fourth, fifth)

    @JvmStatic
    fun format(prefix: Any?, value: Any?): String = concat(prefix, value)

    /** A number as text in the user's locale. */
    @JvmStatic
    fun format(number: Int): String = String.format(Locale.getDefault(), "%d", number)

    /** [pattern] filled with the first [count] of [args]. */
    @JvmStatic
    fun format(args: Array<out Any?>, count: Int, pattern: String, key: String, salt: String): String =
        String.format(pattern, *args.copyOf(count))

    @JvmStatic
    fun formatString(args: Array<out Any?>, count: Int, pattern: String, key: String, salt: String): String =
        format(args, count, pattern, key, salt)

    @JvmStatic
    fun formatArgs(args: Array<out Any?>, count: Int, pattern: String, key: String, salt: String): String =
        format(args, count, pattern, key, salt)

    @JvmStatic
    fun join(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        concat(first, second, third, fourth, fifth)

    @JvmStatic
    fun join(prefix: Any?, value: Any?): String = concat(prefix, value)

    @JvmStatic
    fun build(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        concat(first, second, third, fourth, fifth)

    @JvmStatic
    fun combine(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        concat(first, second, third, fourth, fifth)

    @JvmStatic
    fun separatorFor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): String =
        concat(first, second, third, fourth, fifth)

    @JvmStatic
    fun buildUrl(base: String, path: String): String = base + path
}
