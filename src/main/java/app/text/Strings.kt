package app.text

import kotlin.jvm.internal.Intrinsics

/** Hidden string constants (returned as they are given) and joined texts. */
object Strings {

    @JvmStatic
    fun decode(text: String, key: String): String = text

    /** Checks that [value] is there and returns [text]. */
    @JvmStatic
    fun combine(label: String, name: String, value: String?, text: String): String {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return text
    }

    @JvmStatic
    fun concat(first: Any?, second: Any?): String = StringBuilder().append(first).append(second).toString()

    @JvmStatic
    fun concat(first: Any?, second: Any?, third: Any?, fourth: Any?): String =
        StringBuilder().append(first).append(second).append(third).append(fourth).toString()
}
