package app.text

import java.util.Locale
import kotlin.jvm.internal.Intrinsics

/** Fills text patterns and puts texts in sentence case. */
object TextFormat {

    /** [pattern] filled with the first [count] of [args]. */
    @JvmStatic
    fun format(args: Array<out Any?>, count: Int, pattern: String, key: String, salt: String): String =
        String.format(pattern, *args.copyOf(count))

    @JvmStatic
    fun formatString(args: Array<out Any?>, count: Int, pattern: String, key: String, salt: String): String =
        format(args, count, pattern, key, salt)

    /** Checks that [value] is there and returns [text]. */
    @JvmStatic
    fun apply(label: String, name: String, value: String?, text: String): String {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return text
    }

    /** The text with its first letter in upper case, in the user's locale. */
    @JvmStatic
    fun capitalize(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
    }
}
