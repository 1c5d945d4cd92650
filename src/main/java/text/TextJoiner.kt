package text

import kotlin.jvm.internal.Intrinsics

/** Texts joined by a separator, and checked texts. */
object TextJoiner {

    /** Checks that [value] is there and returns [text]. */
    @JvmStatic
    fun join(label: String, name: String, value: String?, text: String): String {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return text
    }

    /** [first], [separator] and [second] in one text. */
    @JvmStatic
    fun join(first: Any?, separator: String, second: Any?): String =
        StringBuilder().append(first).append(separator).append(second).toString()
}
